package viewholders

/**
 * The selectable adapters' holders are BaseViewHolders.
 */
typealias SelectableViewHolder = BaseViewHolder
