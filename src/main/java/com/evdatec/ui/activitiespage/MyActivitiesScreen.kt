/*
 * Serves as a navigation key for the activities screen. Its state (subscription-flow flag,
 * selected tab, scroll offset and expanded item ids) is written to and read back from a Parcel,
 * and its parent key is the account screen.
 */
package com.evdatec.ui.activitiespage

import android.os.Parcel
import android.os.Parcelable
import activities.ActivitiesPage
import com.evdatec.ui.accountpage.AccountScreen
import flow.ClassKey
import flow.TreeKey

class MyActivitiesScreen(
  var isSubscriptionFlow: Boolean,
  var activitiesPage: ActivitiesPage = ActivitiesPage.ACTIVE,
  var scrollYPosition: Int = 0,
  var expandedItems: List<String> = emptyList()
) : TreeKey, ClassKey(), Parcelable {

  /**
   * Fields are read in the same order writeToParcel writes them. The tab is stored by ordinal, so
   * reordering the ActivitiesPage constants would restore a different tab.
   */
  constructor(parcel: Parcel) : this(
    parcel.readByte() != 0.toByte(),
    ActivitiesPage.values()[parcel.readInt()],
    parcel.readInt(),
    (parcel.createStringArrayList() ?: emptyList<String>()).toMutableList()
  )

  override fun getParentKey(): Any = AccountScreen()

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeByte((if (isSubscriptionFlow) 1 else 0).toByte())
    parcel.writeInt(activitiesPage.ordinal)
    parcel.writeInt(scrollYPosition)
    parcel.writeStringList(expandedItems)
  }

  override fun describeContents(): Int = 0

  companion object CREATOR : Parcelable.Creator<MyActivitiesScreen> {
    override fun createFromParcel(parcel: Parcel): MyActivitiesScreen = MyActivitiesScreen(parcel)

    override fun newArray(size: Int): Array<MyActivitiesScreen?> = arrayOfNulls(size)
  }
}
