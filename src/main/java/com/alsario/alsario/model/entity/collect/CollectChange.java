package com.alsario.alsario.model.entity.collect;

/**
 * Payload of "EVT_MY_COLLECT_UPDATE": the favourites tab that changed and the change, 1 for an
 * item added, 2 for an item removed.
 */
public final class CollectChange {

	/**
	 * tab names the favourites list whose listeners should refresh.
	 */
	public int tab;
	public int action;
}
