package com.norlelor.tvapi.tv3.api;

/**
 * Declares eighteen numbered accessors, each returning an ApiItem. Implementers decide which item
 * each slot holds, and the interface itself ties no slot to another.
 */
public interface ApiSlots
{
    ApiItem getSlot1();
    
    ApiItem getSlot2();
    
    ApiItem getSlot3();
    
    ApiItem getSlot4();
    
    ApiItem getSlot5();
    
    ApiItem getSlot6();
    
    ApiItem getSlot7();
    
    ApiItem getSlot8();
    
    ApiItem getSlot9();
    
    ApiItem getSlot10();
    
    ApiItem getSlot11();
    
    ApiItem getSlot12();
    
    ApiItem getSlot13();
    
    ApiItem getSlot14();
    
    ApiItem getSlot15();
    
    ApiItem getSlot16();
    
    ApiItem getSlot17();
    
    ApiItem getSlot18();

}
