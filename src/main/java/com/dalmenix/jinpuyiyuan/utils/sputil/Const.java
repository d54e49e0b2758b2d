package com.dalmenix.jinpuyiyuan.utils.sputil;

/**
 * Preference keys shared by several screens.
 */
public class Const {
    /** The user's signature (profile introduction). */
    public static final String SIGN = "sign";
}
