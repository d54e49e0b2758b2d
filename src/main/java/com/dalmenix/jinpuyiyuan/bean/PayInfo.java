/*
 * Declares an empty type with no fields or methods.
 */
package com.dalmenix.jinpuyiyuan.bean;

public class PayInfo {
}
