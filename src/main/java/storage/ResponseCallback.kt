package storage

import app.pelrazo.StorageListener

/** The PelraZo listener under the name its reservation readers use. */
typealias ResponseCallback<T> = StorageListener<T>
