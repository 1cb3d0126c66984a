package com.dorrolia.hcim.entity;

/**
 * The signed-in user of this process: uid as text and as number (0 when none).
 */
public class UserEntity {
    public static volatile String uid = "";
    public static volatile long userID = 0L;
}
