package com.lanvezo.ott.framework.cache;

public enum CacheType {
	Memory(1,"Memory"),
	File(2,"File"),
	Database(3,"Database"),
	Server(4,"Server");
	
	private final int code;
	
	private final String message;
	
	CacheType(int code,String message){
		this.code=code;
		this.message=message;
	}
	
	 /**
	  * Returns null when no constant has this code.
	  */
	 public static CacheType getByCode(int code) {
	         for (CacheType c : CacheType.values()) {
	               if (c.getCode()==code) {
	                     return c;
	               }
	         }
	         return null;
	   }
	 
	 /**
	  * Matches case-insensitively and returns null when nothing matches. A null message throws.
	  */
	 public static CacheType getByMessage(String message) {
         for (CacheType c : CacheType.values()) {
               if (c.getMessage().toUpperCase().equals(message.toUpperCase())) {
                     return c;
               }
         }
         return null;
   }

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
