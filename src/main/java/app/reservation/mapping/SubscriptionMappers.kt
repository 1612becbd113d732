/*
 * Converts subscription and card data between API transfer objects and domain models, each
 * conversion held as an anonymous Mapper object inside one singleton. The subscription mapper
 * handles a whole response: it keeps the first payment method, maps every product and, through
 * buildMemberList, every member, whose mapping also maps its vehicles and compares its end date
 * with the current clock. Two card mappers run in opposite directions between the account request
 * and the card model, and a third turns the card model into a display CreditCard using
 * cardTypeName. Missing optional strings mostly become empty strings rather than nulls.
 */
package app.reservation.mapping

import app.util.Mapper
import com.evdatec.data.dto.api.account.request.LazAccountCardRequest
import com.evdatec.data.dto.api.subscriptions.response.FieldMapVehicleResponse
import com.evdatec.data.dto.api.subscriptions.response.MemberResponse
import com.evdatec.data.dto.api.subscriptions.response.PaymentMethodResponse
import com.evdatec.data.dto.api.subscriptions.response.ProductResponse
import com.evdatec.data.dto.api.subscriptions.response.SubscriptionResponse
import com.evdatec.domain.model.account.CreditCard
import com.evdatec.domain.model.payment.LazAccountCardModel
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import com.evdatec.domain.model.subscription.PaymentMethodDomainModel
import com.evdatec.domain.model.subscription.ProductDomainModel
import com.evdatec.domain.model.subscription.SubscriptionDomainModel
import com.evdatec.domain.model.subscription.VehiclePassInfoDomainModel
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter

object SubscriptionMappers {

    /**
     * Copies the request into the card model field by field, with isoLangCode landing in
     * iSOLangCode; address and zipcode are set only by the opposite mapper below.
     */
    private val lazAccountCardModelMapper = object: Mapper<LazAccountCardRequest, LazAccountCardModel>{
        override fun map(from: LazAccountCardRequest): LazAccountCardModel {
            return LazAccountCardModel(
                id = from.id,
                idV3 = from.idV3,
                ccToken = from.ccToken,
                expDate = from.expDate,
                cardType = from.cardType,
                cardLast4 = from.cardLast4,
                name = from.name,
                nickName = from.nickName,
                cardProcessor = from.cardProcessor,
                active = from.active,
                cardMode = from.cardMode,
                iSOLangCode = from.isoLangCode
            )
        }
    }

    val lazAccountCardRequestMapper = object: Mapper<LazAccountCardModel, LazAccountCardRequest>{
        override fun map(from: LazAccountCardModel): LazAccountCardRequest {
            // The request is built with its no-argument constructor and then filled through
            // mutable properties inside apply.
            return LazAccountCardRequest().apply {
                id = from.id
                idV3 = from.idV3
                ccToken = from.ccToken
                expDate = from.expDate
                cardType = from.cardType
                cardLast4 = from.cardLast4
                name = from.name
                nickName = from.nickName
                cardProcessor = from.cardProcessor
                active = from.active
                cardMode = from.cardMode
                isoLangCode = from.iSOLangCode
                address = from.address
                zipcode = from.zipcode
            }
        }
    }

    private val creditCardMapper = object: Mapper<LazAccountCardModel, CreditCard> {
        override fun map(from: LazAccountCardModel): CreditCard {
            // The masked number keeps only cardLast4, so a value of 1234 shows as
            // xxxx-xxxx-xxxx-1234. isDefault is always false and isActive always true here, and
            // the type code is turned into a display name by cardTypeName.
            val card = CreditCard(
                from.id,
                from.idV3.orEmpty(),
                "xxxx-xxxx-xxxx-${from.cardLast4}",
                from.expDate.orEmpty(),
                from.name.orEmpty(),
                cardTypeName(from.cardType.orEmpty()),
                from.ccToken.orEmpty(),
                isDefault = false,
                isActive = true,
                address = from.address,
                zipcode = from.zipcode
            )
            return card
        }
    }

    val paymentMethodMapper = object: Mapper<PaymentMethodResponse, PaymentMethodDomainModel>{

        override fun map(from: PaymentMethodResponse): PaymentMethodDomainModel {
            // Each nullable response field falls back to an empty string, so the domain model
            // never receives null for these three values.
            return PaymentMethodDomainModel(
                paymentMethodType = from.paymentMethodType.orEmpty(),
                cardType = from.cardType.orEmpty(),
                lastFour = from.lastFour.orEmpty()
            )
        }

    }

    private val memberProductMapper = object: Mapper<MemberResponse, MemberProductDomainModel> {

        override fun map(from: MemberResponse): MemberProductDomainModel {
            // productName is left blank here because buildMemberList supplies the numbered name
            // afterwards. Product id and rate plan fields come only from the first product,
            // becoming empty strings when the list is empty, and the self-service and disabled
            // flags default to false when the extended field map is absent.
            return MemberProductDomainModel(
                id = from.id,
                productName = "",
                productId = from.products.firstOrNull()?.id.orEmpty(),
                ratePlanId = from.products.firstOrNull()?.ratePlanId.orEmpty(),
                ratePlanName = from.products.firstOrNull()?.ratePlanName.orEmpty(),
                startDate = from.startDate,
                endDate = from.endDate,
                firstName = from.firstName,
                lastName = from.lastName,
                isUnoccupied = from.unoccupied,
                isSelfService = from.extended?.fieldMap?.selfService?.value ?: false,
                emailAddress = from.emailAddress,
                vehicles = from.extended?.fieldMap?.vehicles?.fieldList?.map{
                    // Each vehicle entry is mapped from its own fieldMap; a missing extended map
                    // or vehicle list yields an empty list.
                    vehiclePassInfoMapper.map(it.fieldMap)
                } ?: emptyList(),
                isDeactivated = checkMemberExpired(from),
                isDisabled = from.extended?.fieldMap?.isDisabled?.value ?: false
            )
        }

    }

    val productMapper  = object: Mapper<ProductResponse, ProductDomainModel> {

        override fun map(from: ProductResponse): ProductDomainModel {
            // Arguments are positional, in the order product name, id, then rate plan name.
            return ProductDomainModel(from.productName, from.id, from.ratePlanName)
        }

    }

    val vehiclePassInfoMapper  = object: Mapper<FieldMapVehicleResponse, VehiclePassInfoDomainModel> {

        override fun map(from: FieldMapVehicleResponse): VehiclePassInfoDomainModel {
            // vehicleId is passed through as is, while every other field falls back to an empty
            // string when absent.
            return VehiclePassInfoDomainModel(
                    from.vehicleId.value,
                    from.plateNumber?.value ?: "",
                    from.color?.value ?: "",
                    from.model?.value ?: "",
                    from.make?.value ?: "",
                    from.state?.value ?: ""
            )
        }

    }

    val subscriptionMapper = object: Mapper<SubscriptionResponse, SubscriptionDomainModel>{
        override fun map(from: SubscriptionResponse): SubscriptionDomainModel {
            // Only the first mapped payment method is kept, and a null payment list gives a null
            // paymentMethod.
            return SubscriptionDomainModel(
                id = from.id,
                state = from.state,
                locationName = from.locationSumary.name,
                locationId = from.locationSumary.id,
                zuoraAccountId = from.getZuoraAccountId().orEmpty(),
                paymentMethod = from.paymentMethods?.map {
                    paymentMethodMapper.map(it)
                }?.firstOrNull(),
                effectiveDate = from.effectiveDate,
                memberProducts = buildMemberList(from),
                products = from.products.map {
                    productMapper.map(it)
                }
            )
        }

    }

    private fun buildMemberList(response: SubscriptionResponse): List<MemberProductDomainModel> {
        // Numbering starts at one, so the second member whose first product is named Monthly gets
        // "2. Monthly", and a member with no products gets just the number and a dot. A null
        // member list gives an empty list.
        return response.members?.mapIndexed { i, item ->
            memberProductMapper.map(item).copy(
                productName = "${i+1}. ${item.products.firstOrNull()?.productName.orEmpty()}"
            )
        } ?: emptyList()
    }

    // A member is expired when the current time is after its end date
    private fun checkMemberExpired(response: MemberResponse): Boolean {
        return response.endDate?.let { endDate ->
            val expiredTime = ZonedDateTime.parse(endDate, DateTimeFormatter.ofPattern("MM/dd/yyyy HH:mm:ss").withZone(ZoneId.systemDefault()))
            // This return leaves checkMemberExpired directly from inside let; the false fallback
            // applies only when endDate is null.
            return ZonedDateTime.now().isAfter(expiredTime)
        } ?: false
    }

    /**
     * Maps processor card codes to display names; any code not listed, including an empty one,
     * gives an empty string.
     */
    fun cardTypeName(code: String) =
        when (code) {
            "M" -> "MasterCard"
            "V" -> "Visa"
            "AX" -> "American Express"
            "NO" -> "Discover"
            else -> ""
        }

}
