/*
 * Declares no methods, so implementing it adds only a type.
 */
package com.evdatec.data.services.old.base;

public interface ServiceMarker {
}
