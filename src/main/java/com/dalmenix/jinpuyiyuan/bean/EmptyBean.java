/*
 * Declares no fields, so deserializing into it keeps nothing from the input.
 */
package com.dalmenix.jinpuyiyuan.bean;

import java.io.Serializable;

public class EmptyBean implements Serializable {

}
