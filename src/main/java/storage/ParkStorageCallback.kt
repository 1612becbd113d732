package storage

import app.pelrazo.StorageListener

/** The PelraZo listener for the stored car park lists. */
typealias ParkStorageCallback = StorageListener<Any?>
