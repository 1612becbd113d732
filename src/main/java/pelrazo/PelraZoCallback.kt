package pelrazo

import app.pelrazo.StorageListener

/** The PelraZo listener under the name its cache readers use. */
typealias PelraZoCallback<T> = StorageListener<T>
