package com.dalmenix.jinpuyiyuan.utils.volley;

import java.util.Observable;
import java.util.Observer;

/** A presenter notifies the screen that created it of every result. */
public class BasePresenter extends Observable {

	/**
	 * Registers the observer at once, so every notification from this presenter reaches it.
	 */
	public BasePresenter(Observer observer) {
		addObserver(observer);
	}
}
