package com.evdatec.ui.map

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import backend.BackendServer
import backend.Seed
import com.evdatec.Host
import com.evdatec.R
import com.google.maps.android.clustering.ClusterManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the map tests do on the map screen, as a user would. */
object MapScreen {

    /** Fresh backend data, the app started, location allowed, and the map opened as the home page opens it. */
    fun open(): MapActivity {
        BackendServer.store().reset()
        Seed.fill(BackendServer.store())
        val home = Host.launch()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        return Host.open(MapActivity.createIntent(home)) as MapActivity
    }

    /** Types into the search field and waits out the search's one-second pause. */
    fun type(map: Activity, text: String) {
        map.findViewById<EditText>(R.id.address_edit_text).setText(text)
        Thread.sleep(1200)
        Host.settle()
    }

    /** The rows of the search list, each as its texts joined by " | ". */
    fun rows(map: Activity): List<String> {
        val list = map.findViewById<ListView>(R.id.lv)
        return (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)!!).joinToString(" | ") }
    }

    /** Taps the first row of the search list that starts with the text. */
    fun tapRow(map: Activity, text: String): Activity {
        val list = map.findViewById<ListView>(R.id.lv)
        val position = rows(map).indexOfFirst { it.startsWith(text) }
        list.performItemClick(list.adapter.getView(position, null, list), position, 0)
        return Host.settle()
    }

    /** The names of the car parks that the map holds as markers. */
    fun markers(map: MapActivity): List<String> {
        val field = MapActivity::class.java.getDeclaredField("clusterManager").apply { isAccessible = true }
        val items = ClusterManager::class.java.getDeclaredField("items").apply { isAccessible = true }
        return (items.get(field.get(map)) as List<*>).map { (it as com.evdatec.model.carparkdata.CarParkClusterItem).name.orEmpty() }
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
