package address

/**
 * The address check with the base rules: first line, postal code, city and country present.
 */
class AddressValidatorImpl : BaseAddressValidator()
