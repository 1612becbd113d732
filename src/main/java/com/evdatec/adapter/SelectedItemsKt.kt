package com.evdatec.adapter

/**
 * Keeps list order and returns an empty list when nothing is selected.
 */
fun List<SelectableListAdapter.SelectableItem>.selectedNames() = filter { it.isSelected() }.map { it.getData() }
