/*
 * Returns the data of the items that are selected, in list order.
 */
package com.evdatec.adapter

fun <T> List<SelectionAdapter.SelectableItem<T>>.selectedNames() = filter { it.isSelected() }.map { it.getData() }
