/*
 * Holds the two credential type strings, "LPR" and "Physical"; the private constructor leaves
 * INSTANCE as the only instance.
 */
package com.evdatec.domain.model.subscription;

/*
    Keeps constant string types of credential
 */
public final class CredentialType {

    public static final CredentialType INSTANCE = new CredentialType();

    public static final String CREDENTIAL_TYPE_LPR = "LPR";

    public static final String CREDENTIAL_TYPE_PHYSICAL = "Physical";

    private CredentialType() {

    }
}
