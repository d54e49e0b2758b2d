/*
 * Empty abstract root type extended by BaseNetRepository; it declares no members.
 */
package com.dalmenix.jinpuyiyuan.utils.volley;

public abstract class BaseRepository {

}
