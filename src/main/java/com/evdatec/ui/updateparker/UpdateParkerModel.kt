/*
 * Holds the state behind the update-parker screen and sends the update to the portal API.
 * loadPassInfo has to run first. It stores the pass, turns the pass's vehicles into Vehicle
 * objects and selects all of them; without it, submitParkerUpdate does nothing. The presenter then
 * changes the selection and merges in the account's vehicles. submitParkerUpdate packs the names,
 * email, selection and the pass's product into one ParkerUpdateRequest. The network call runs in a
 * background coroutine and reports back through the presenter's callbacks, so those callbacks
 * arrive off the main thread.
 */
package com.evdatec.ui.updateparker

import app.account2.AccountManager
import app.realm.model.Vehicle
import com.evdatec.data.dto.api.apierror.NoNetworkException
import com.evdatec.data.dto.api.portalservice.request.ParkerExtendedSectionRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerMemberRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerUpdateRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerVehicleRequest
import com.evdatec.data.dto.api.portalservice.request.ParkerVehiclesRequest
import com.evdatec.data.dto.api.portalservice.request.VehicleFieldMap
import com.evdatec.data.dto.api.portalservice.request.VehicleFieldMapWithCode
import com.evdatec.data.dto.api.portalservice.request.VehicleFields
import com.evdatec.data.dto.api.portalservice.request.VehicleRequest
import com.evdatec.data.dto.api.subscriptions.request.SubscriptionProductRequest
import com.evdatec.domain.model.subscription.MemberProductDomainModel
import com.evdatec.domain.model.subscription.UpdateParkerPassInfoDomainModel
import com.evdatec.domain.model.subscription.VehiclePassInfoDomainModel
import com.evdatec.model.mapper.SubscriptionDataMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import subscription.PortalApi

class UpdateParkerModel(
    private val accountManager: AccountManager,
    private val portalService: PortalApi
) : UpdateParkerModelBase() {

    companion object

    /**
     * Set only by loadPassInfo with a non-null model; while it is null, submitParkerUpdate sends
     * nothing.
     */
    private var passInfo: UpdateParkerPassInfoDomainModel? = null
    private var loading: Boolean = false
    /**
     * The vehicles taken from the pass, read by mergeVehicles when the chooser is built.
     */
    private val vehicles = arrayListOf<Vehicle>()
    /**
     * The current selection, shared with the presenter through getSelectedVehicles, which hands
     * out this list itself rather than a copy.
     */
    private val selectedVehicles = arrayListOf<Vehicle>()

    private fun submitUpdate(
        subscriptionId: String,
        isSelfService: Boolean,
        requestBody: ParkerUpdateRequest
    ) {
        // Each call makes a fresh scope on the Default dispatcher that is tied to no lifecycle, so
        // the request keeps running if the screen closes, and the presenter's callbacks run on a
        // background thread.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val response = portalService.updateParker(
                    subscriptionId,
                    isSelfService,
                    requestBody
                )
                // A null response calls no presenter method at all.
                response?.let {
                    (presenter as UpdateParkerPresenterContract).onUpdateSuccess()
                }
            } catch (e: NoNetworkException) {
                (presenter as UpdateParkerPresenterContract).onUpdateFailed()
            } catch (e: Exception) {
                (presenter as UpdateParkerPresenterContract).onUpdateNoNetwork()
            }
        }
    }

    private fun toVehicleRequests(list: List<Vehicle>): MutableList<VehicleRequest> {
        // Each vehicle becomes one entry with code "vehicle". A null id, model, plate or make
        // becomes an empty string, while the state value is passed exactly as read.
        return list.map { vehicle ->
            val vehicleIdV3 = VehicleFieldMap(value = vehicle.readVehicleIdV3().orEmpty())
            val model = VehicleFieldMap(value = vehicle.readModel().orEmpty())
            val licensePlate = VehicleFieldMap(value = vehicle.licensePlate.orEmpty())
            val make = VehicleFieldMap(value = vehicle.readMake().orEmpty())
            val state = VehicleFieldMapWithCode("vehicleId", value = vehicle.readState())

            VehicleRequest(
                code = "vehicle",
                fieldMap = VehicleFields(
                    color = vehicleIdV3,
                    model = model,
                    plateNumber = licensePlate,
                    make = make,
                    vehicleId = state
                )
            )
        }.toMutableList()
    }

    private fun buildUpdateRequest(
        model: MemberProductDomainModel,
        firstName: String,
        lastName: String,
        email: String,
        isSelfService: Boolean,
        vehicles: List<Vehicle>,
        products: List<SubscriptionProductRequest>
    ): ParkerUpdateRequest {
        // Builds a request with exactly one member, which carries the pass's member id and start
        // date, the given names, the product list and the vehicles nested under the extended
        // section. The email is sent only in self-service mode; otherwise the field is null even
        // when an email was typed.
        return ParkerUpdateRequest(
            null,
            null,
            listOf(
                ParkerMemberRequest(
                    id = model.id,
                    firstName = firstName,
                    lastName = lastName,
                    startDate = model.startDate,
                    products = products,
                    extended = ParkerExtendedSectionRequest(
                        fieldMap = ParkerVehiclesRequest(
                            parkerVehicleRequest = ParkerVehicleRequest(
                                fieldList = toVehicleRequests(
                                    vehicles
                                )
                            )
                        )
                    ), emailAddress = if (isSelfService) email else null
                )
            )

        )
    }

    override fun isLoading(): Boolean = loading


    /**
     * Clears and refills the list, so the list instance never changes.
     */
    private fun replaceVehicles(list: List<Vehicle>) {
        vehicles.clear()
        vehicles.addAll(list)
    }

    /**
     * A null model is ignored, and the previous pass and vehicles stay in place.
     */
    override fun loadPassInfo(model: UpdateParkerPassInfoDomainModel?) {
        model?.let { passInfo ->
            this.passInfo = passInfo
            val vehPassInfo: List<VehiclePassInfoDomainModel> =
                passInfo.memberProduct.vehicles
            val transformedList: MutableList<Vehicle> = mutableListOf()
            for (i in vehPassInfo) {
                // Throws ClassCastException if the mapper returns anything other than a Vehicle.
                transformedList.add(
                    SubscriptionDataMapper.fromVehiclePassInfoToVehicleModel.map(
                        i
                    ) as Vehicle
                )
            }
            // Both lists get the same vehicles, so every pass vehicle starts selected. They stay
            // separate lists, so later changes to the selection leave the pass vehicles untouched.
            replaceVehicles(transformedList)
            setSelectedVehicles(transformedList)
        }
    }

    // Account vehicles replace pass vehicles that share the same licence plate.
    override fun mergeVehicles(accountVehicles: List<Vehicle>): List<Vehicle> {
        // Pass vehicles with a blank plate are dropped here; account vehicles are kept whatever
        // their plate.
        val passVehicles = vehicles.filter { it.licensePlate.isNotBlank() }

        val passVehiclesByPlate = passVehicles.associateBy { it.licensePlate }
        val accountVehiclesByPlate = accountVehicles.associateBy { it.licensePlate }

        // Map plus keeps the right-hand value for a shared key. Keys keep the left map's order,
        // and new keys follow. Example: pass plates A and B with account plates B and C give A
        // from the pass, then B and C from the account. Within one list, the last vehicle with a
        // given plate wins.
        val merged = passVehiclesByPlate + accountVehiclesByPlate
        return merged.values.toList()
    }

    /**
     * Passes the signed-in user's info straight to the presenter, within the same call.
     */
    override fun loadUserInfo() {
        (presenter as UpdateParkerPresenterContract).showUserInfo(accountManager.getUserInfo())
    }

    override fun submitParkerUpdate(
        firstName: String?,
        lastName: String?,
        email: String?,
        isSelfService: Boolean
    ) {
        // Null names and email become empty strings; the presenter's onSubmit validates them
        // before it calls this.
        passInfo?.let { passInfo ->
            val model = passInfo.memberProduct
            // The product list always holds one entry built from the pass, and a missing product
            // gives an empty id and name. The selection is mapped right away, so later changes to
            // it don't alter this request.
            val updateParkerRequest = buildUpdateRequest(
                model = model,
                firstName = firstName.orEmpty(),
                lastName = lastName.orEmpty(),
                email = email.orEmpty(),
                isSelfService = isSelfService,
                vehicles = getSelectedVehicles(),
                products = listOf(
                    SubscriptionProductRequest(
                        productId = passInfo.product?.productId.orEmpty(),
                        productName = passInfo.product?.productName.orEmpty(),
                        ratePlanId = passInfo.memberProduct.ratePlanId,
                        ratePlanName = passInfo.memberProduct.ratePlanName,
                        locationId = passInfo.locationId,
                        locationName = passInfo.locationName
                    )
                )

            )
            submitUpdate(
                passInfo.subscriptionId, isSelfService, updateParkerRequest
            )
        }
    }

    /**
     * If given the list that getSelectedVehicles returns, clear empties that list first, and the
     * selection ends up empty.
     */
    override fun setSelectedVehicles(vehicles: List<Vehicle>) {
        selectedVehicles.clear()
        selectedVehicles.addAll(vehicles)
    }

    /**
     * Returns the live list, so callers that change it change the model's selection.
     */
    override fun getSelectedVehicles(): ArrayList<Vehicle> {
        return selectedVehicles
    }
}
