package app.api

/**
 * The V3 account proxy service, as NetworkModules builds it on the V3 base URL. The app makes no call through it yet.
 */
interface AccountProxyService
