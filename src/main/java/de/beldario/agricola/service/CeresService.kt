/*
 * Synchronizes the app's local store with a remote REST backend and manages tokens from a Keycloak
 * server. Tokens are obtained with an authorization code or refreshed, kept in the application
 * Properties, and sent as a Bearer header on every backend call together with the device id and a
 * fixed client version. A full sync first checks that a token and account id exist and refreshes
 * the token. It then pulls four partitions in a fixed order: system data, account data, measure
 * templates and measures, and the measures step also pushes local changes. Each pull reads the
 * server head revision from the x-revision header, fetches pages from the local revision until it
 * catches up, and then marks the partition synced; failures become RemoteException codes, which
 * fullSync turns into a ResponseStatus.
 */
package de.beldario.agricola.service

import android.util.Log

import com.orm.SugarRecord

import de.beldario.agricola.app.AgricolaApplication
import de.beldario.agricola.model.AppLog
import de.beldario.agricola.model.CeresServiceFactory
import de.beldario.agricola.model.Globals
import de.beldario.agricola.model.KeycloakServiceFactory
import de.beldario.agricola.model.MetaData
import de.beldario.agricola.model.Properties
import de.beldario.agricola.model.Revision
import de.beldario.agricola.model.TemplateStorage
import de.beldario.agricola.model.domain.Farm
import de.beldario.agricola.model.transfer.AuthenticationInfoTO
import de.beldario.agricola.model.transfer.CeresResponseTO
import de.beldario.agricola.mvp.login.IKeycloakRest
import de.beldario.agricola.mvp.login.KeycloakToken
import de.beldario.agricola.service.event.EventWhiteBoard
import de.beldario.agricola.staging.CeresURL
import de.beldario.agricola.util.Privilege

import java.io.IOException

import kotlin.time.DurationUnit
import kotlin.time.measureTimedValue

import org.apache.commons.lang.StringUtils

import retrofit2.Response

/**
 * Holds the REST proxies that refreshServiceProxy rebuilds; the constructor publishes itself in
 * INSTANCE, so the most recently constructed service is the one stored there.
 */
class CeresService(private val agricolaApplication: AgricolaApplication, private val eventWhiteBoard: EventWhiteBoard) :
    ICeresService {

    /**
     * Assigned in refreshServiceProxy, which init calls first; every request reads this field, so
     * a replaced proxy is used from the next call on.
     */
    private lateinit var ceresREStService: ICeresServicePort
    private lateinit var keycloakApi: IKeycloakRest

    private val udmHelper: UdmHelper

    companion object {
        /**
         * Response header from which every server-revision call reads the head revision as a Long.
         */
        const val HTTP_HEADER_X_REVISION = "x-revision"
        private val TAG = CeresService::class.java.name
        /**
         * Set in init to the most recently created instance; null until one exists.
         */
        var INSTANCE: CeresService? = null
    }

    init {
        // Must run before any method touches the lateinit proxies, or that access throws
        // UninitializedPropertyAccessException.
        refreshServiceProxy()
        this.udmHelper = UdmHelper(this.agricolaApplication)

        INSTANCE = this
    }

    /**
     * Replaces both proxies with new ones from their factories; called once from init and exposed
     * through ICeresService so callers can request new proxies.
     */
    override fun refreshServiceProxy() {
        ceresREStService = CeresServiceFactory.createService(ICeresServicePort::class.java)
        keycloakApi = KeycloakServiceFactory.createService()
    }

    private val properties: Properties
        get() = agricolaApplication.properties

    /**
     * Authorization header value: an empty string when no token is stored, otherwise the token
     * with a 'Bearer ' prefix, so the token abc gives 'Bearer abc'.
     */
    private val securityToken: String
        get() {
            var securityToken = properties.token
            securityToken = if (securityToken == null) "" else "Bearer $securityToken"
            return securityToken
        }

    /**
     * Exchanges an authorization code for tokens and stores them via saveToken; the redirect URI
     * is the app's scheme followed by ':/oauthcallback'. Returns null on a non-success status and
     * on any exception, including a successful response whose body is null.
     */
    override suspend fun fetchAccessToken(code: String): KeycloakToken? {
        Log.e("Sync", "FETCH TOKEN")
        try {
            val response =
                keycloakApi.grantNewAccessToken(code, CeresURL.KEYCLOAK_CLIENT_ID, CeresURL.KEYCLOAK_URI_SCHEME + ":/oauthcallback", "authorization_code")
            Log.e("Sync", "FETCH returned")
            return if (response.isSuccessful) {
                saveToken(response)
            } else {
                Log.e("Sync", "FETCH no success")
                null
            }
        } catch (t: Throwable) {
            Log.e("Sync", "FETCH failed", t)
            return null
        }
    }

    @Throws(RemoteException::class)
    override suspend fun refreshToken(): KeycloakToken {
        val refreshToken = properties.refreshToken
        val response = keycloakApi.refreshAccessToken(refreshToken, CeresURL.KEYCLOAK_CLIENT_ID, "refresh_token")
        if (response.isSuccessful) {
            return saveToken(response)
        } else {
            properties.token = null
            properties.refreshToken = null
            properties.save()
            throw RuntimeException()
        }

    }

    /**
     * The remote logout runs only when a token is stored. Properties.reset in finally runs in
     * every case, even when ceresREStService.logoff throws, and that exception still reaches the
     * caller.
     */
    override suspend fun logoff() {
        try {
            if (properties.token != null) {
                ceresREStService.logoff(properties.token!!)
                logoutKeycloak()
            }
        } finally {
            Properties.reset()
        }
    }

    /**
     * Errors of the request are swallowed, so the local tokens are cleared and saved even when the
     * server could not be reached.
     */
    private suspend fun logoutKeycloak() {
        try {
            keycloakApi.logout(CeresURL.KEYCLOAK_CLIENT_ID, properties.refreshToken)
        } catch (ignored: Throwable) {
            // errors of the logout request are ignored
        }
        properties.token = null
        properties.refreshToken = null
        properties.save()
    }

    /**
     * Precondition: the response is successful and has a body; a null body throws
     * NullPointerException at !!. Both tokens are written and saved together before the token is
     * returned.
     */
    private fun saveToken(response: Response<KeycloakToken>): KeycloakToken {
        val keycloakToken = response.body()!!
        val access = keycloakToken.accessToken
        val refresh = keycloakToken.refreshToken
        properties.token = access
        properties.refreshToken = refresh
        properties.save()
        return keycloakToken
    }

    /**
     * Returns the response unchanged when its status is not successful, so the caller can read the
     * code. Returns null only when an exception is thrown, including one from extractUserData.
     */
    override suspend fun accountInfo(): Response<AuthenticationInfoTO>? {
        Log.e("Account Info", "Start fetch")
        try {
            val response = ceresREStService.fetchAccountInfo(securityToken, deviceId)
            if (!response.isSuccessful()) {
                Log.e("Account Info", "Fetch failed")
                return response
            }

            // User data is handed to AccountInfoHelper, with the event white board, only for
            // successful responses.
            val accountInfoHelper = AccountInfoHelper(this.eventWhiteBoard)
            accountInfoHelper.extractUserData(response.body()!!)

            Log.e("ACCOUNT INFO DATA", "" + response.body())

            Log.e("Account Info", "Fetch success")
            return response
        } catch (t: Throwable) {
            Log.e("Account Info", "Fetch failed", t)
            return null
        }
    }

    /**
     * Steps run in order and stop at the first failure. A missing token or account id, or a failed
     * token refresh, yields ERROR_UNAUTHORIZED; a RemoteException from a partition yields its
     * code; other exceptions propagate to fullSync.
     */
    private suspend fun syncPartitions(): ResponseStatus {
        Log.e("Sync", "sync start")
        if (!isUserAuthorizedForSync) {
            return ResponseStatus.error(Globals.Ceres.ResponseCode.ERROR_UNAUTHORIZED)
        }

        Log.e("Sync", "refresh token")
        try {
            // securityToken reads the stored token on every call, so the partitions below send the
            // token saved by this refresh.
            this.refreshToken()
        } catch (t: Throwable) {
            Log.e("Sync", "refresh failed")
            return ResponseStatus.error(Globals.Ceres.ResponseCode.ERROR_UNAUTHORIZED)
        }
        Log.e("Sync", "refresh ok")

        Log.e("Sync", "Start partitions")
        try {
            val totalStart = System.currentTimeMillis()
            // Order is fixed: system data, then account data, then templates, then measures. A
            // failure in one skips the rest, and partitions that already finished keep their
            // synced mark.
            for (partition in listOf(
                    this::fetchSystemData,
                    this::fetchAccountData,
                    this::fetchMeasureTemplates,
                    this::syncMeasures)) {
                val start = System.currentTimeMillis()
                partition.invoke()
                // Elapsed milliseconds are divided by a Double, so 2500 ms logs as 2.5 s instead
                // of truncating to 2.
                Log.e("Performance-Log", partition.name + " took " + (System.currentTimeMillis() - start) / 1000.toDouble() + " s")
            }
            Log.e("Performance-Log", "Synchronization took " + (System.currentTimeMillis() - totalStart) / 1000.toDouble() + " s")
        } catch (ex: RemoteException) {
            Log.e("Sync", "Sync failed $ex")
            return ResponseStatus.error(ex.code)
        }
        Log.e("Sync", "Sync success ")
        return ResponseStatus.success()
    }

    /**
     * True only when both the token and the account id are non-null and non-empty.
     */
    private val isUserAuthorizedForSync: Boolean
        get() = !(StringUtils.isEmpty(properties.token) || StringUtils.isEmpty(properties.accountId))

    /**
     * Blocks on SystemDataImporter.latch before any request; an interrupt is only printed, and the
     * sync continues.
     */
    @Throws(RemoteException::class)
    suspend fun fetchSystemData() {
        try {
            SystemDataImporter.latch.await()
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }

        val maxRevision = fetchSystemDataServerRevision()
        var fetchAgain = true
        // Example: head 45 and local 40. A page reaching revision 43 keeps the loop going, while a
        // page whose highest revision is still 40 sets fetchAgain to false and ends the loop even
        // if the local revision stays below 45.
        while (fetchAgain && fetchSystemDataLocalRevision() < maxRevision) {
            fetchAgain = fetchRemoteSystemData()
        }
        markSyncSuccessful("SYSTEM")
    }

    private val deviceId: String
        get() = this.agricolaApplication.properties.deviceId

    @Throws(RemoteException::class)
    private suspend fun fetchRemoteSystemData(): Boolean {
        try {
            val baseRevision = fetchSystemDataLocalRevision()
            Log.e("Performance-Log", "Fetch system data from base revision $baseRevision")
            val pair = measureTimedValue {
                ceresREStService.systemData(clientVersion, baseRevision.toString(), securityToken, deviceId)
            }
            val response = pair.value
            Log.e("Performance-Log", "Fetching system data took " + pair.duration.toDouble(DurationUnit.SECONDS) + "s")
            if (!response.isSuccessful) {
                throw RemoteException(response.code())
            }

            val data = response.body()!!
            // Highest revision in the page. An empty body makes get() throw
            // NoSuchElementException, which the catch below turns into ERROR_CONNECTION.
            val maxRevision = data.stream()
                .map { it.revision }
                .max { left, right -> left.compareTo(right) }
                .get()

            var fetchAgain = true
            // the server returned no newer revision: store a higher one so the fetch loop ends
            if (!data.isEmpty() && maxRevision == baseRevision) {
                // Only the first element in the list's iteration order is raised, from 40 to 41
                // for example; maxPartitionRevision below still carries 40.
                data.iterator().next().revision = maxRevision + 1
                fetchAgain = false
            }

            val up = CeresResponseTO()
            up.updates = data
            up.maxPartitionRevision = maxRevision
            val start = System.currentTimeMillis()
            udmHelper.applyCeresUpdate(up, "SYSTEM")
            Log.e("Performance-Log", "Applying system data partition took " + (System.currentTimeMillis() - start) / 1000.toDouble() + " s")
            return fetchAgain
        } catch (t: Throwable) {
            // An HTTP error keeps its status code; every other failure here leaves as code 100.
            if (t is RemoteException) {
                throw t
            }
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    @Throws(RemoteException::class)
    private suspend fun fetchSystemDataServerRevision(): Long {
        try {
            val response = ceresREStService.systemDataRevision(clientVersion, securityToken, deviceId)

            if (!response.isSuccessful) {
                Log.e("System Head", "Fetching system head failed with" + response.code())
                throw RemoteException(response.code())
            }
            val xRevision = response.headers().get(HTTP_HEADER_X_REVISION)
            return xRevision!!.toLong()
        } catch (t: Throwable) {
            if (t is RemoteException) {
                throw t
            }
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    /**
     * Local SYSTEM revision kept by Revision; markSyncSuccessful marks the same key as synced.
     */
    private fun fetchSystemDataLocalRevision(): Long {
        return Revision.getRepositoryRevision("SYSTEM")
    }

    @Throws(RemoteException::class)
    suspend fun fetchAccountData(){
        val maxRevision = fetchAccountDataServerRevision()
        while (fetchAccountDataLocalRevision() < maxRevision) {
            fetchRemoteAccountData()
        }
        updateSubRegion()
        markSyncSuccessful(properties.accountId)
    }

    /**
     * Takes the first stored Farm with a non-null subregion and saves it in Properties.instance();
     * with no such farm the stored subregion is left unchanged.
     */
    private fun updateSubRegion() {
        val farmOptional = SugarRecord.listAll(Farm::class.java).stream().filter { it.subregion != null }.findFirst()

        if (!farmOptional.isPresent) {
            return
        }
        val farm = farmOptional.get()
        val subRegion = farm.subregion

        if (subRegion == null) {
            return
        }

        val preferences = Properties.instance()
        preferences.subRegion = subRegion
        preferences.save()
    }

    @Throws(RemoteException::class)
    private suspend fun fetchRemoteAccountData(){
        try {
            val response = ceresREStService.accountData(clientVersion, properties.accountId, fetchAccountDataLocalRevision().toString(), securityToken, deviceId)
            if (!response.isSuccessful) {
                throw RemoteException(response.code())
            }
            val data = response.body()!!
            val maxRevision = data.stream()
                .map { it.revision }
                .max { left, right -> left.compareTo(right) }
                .get()

            val up = CeresResponseTO()
            up.updates = data
            up.maxPartitionRevision = maxRevision
            udmHelper.applyCeresUpdate(up, properties.accountId)
        } catch (e: IOException) {
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    private fun fetchAccountDataLocalRevision(): Long {
        return Revision.getRepositoryRevision(properties.accountId)
    }

    @Throws(RemoteException::class)
    private suspend fun fetchAccountDataServerRevision(): Long {
        try {
            val response = ceresREStService.accountDataRevision(clientVersion, properties.accountId, securityToken, deviceId)
            if (!response.isSuccessful) {
                throw RemoteException(response.code())
            }
            val xRevision = response.headers().get(HTTP_HEADER_X_REVISION)
            return xRevision!!.toLong()
        } catch (t: Throwable) {
            if (t is RemoteException) {
                throw t
            }
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }
    }

    @Throws(RemoteException::class)
    suspend fun fetchMeasureTemplates() {
        Log.e("Sync", "Templates start")
        val maxRevision = fetchMeasureTemplateServerRevision()
        Log.e("Sync", "Templates revision fetched")
        while (fetchMeasureTemplateLocalRevision() < maxRevision) {
            fetchRemoteMeasureTemplates()
        }
        Log.e("Sync", "Templates pulled")
        markSyncSuccessful("MeasureTemplate")
    }

    @Throws(RemoteException::class)
    private suspend fun fetchRemoteMeasureTemplates() {

        try {
            val response = ceresREStService.getMeasureTemplates(clientVersion, fetchMeasureTemplateLocalRevision().toString(), properties.accountId, securityToken, deviceId)
            if (!response.isSuccessful) {
                throw RemoteException(response.code())
            }

            val templates = response.body()!!
            TemplateStorage.apply(templates)
        } catch (e: IOException) {
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    private fun fetchMeasureTemplateLocalRevision(): Long {
        return TemplateStorage.revision()
    }

    @Throws(RemoteException::class)
    private suspend fun fetchMeasureTemplateServerRevision(): Long {
        Log.e("Sync", "Fetch template revision:\n" +
                "clientVersion: " + clientVersion + "  " +
                "accountId: " + properties.accountId + "   " +
                "deviceId: " + deviceId)
        try {
            val response = ceresREStService.measureTemplateRevision(clientVersion, properties.accountId, securityToken, deviceId)
            if (!response.isSuccessful) {
                Log.e("Sync", "Templates revision failed!!!!!!!")
                throw RemoteException(response.code())
            }
            val xRevision = response.headers().get(HTTP_HEADER_X_REVISION)
            return xRevision!!.toLong()
        } catch (t: Throwable) {
            Log.e("Sync", "Templates revision failed", t)
            if (t is RemoteException) {
                throw t
            }
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    @Throws(RemoteException::class)
    suspend fun syncMeasures(){
        val maxRevision = fetchMeasureServerRevision()

        // Collects the ids of every measure received by the pulls in this call.
        val measureIds = ArrayList<String>()
        while (fetchMeasureLocalRevision() < maxRevision) {
            fetchRemoteMeasures(measureIds)
        }

        if (Privilege.isReadOnly()) {
            markSyncSuccessful("Measure")
            return
        }

        pushMeasures()
        fetchRemoteMeasures(measureIds)
        markSyncSuccessful("Measure")
    }

    @Throws(RemoteException::class)
    override suspend fun pushMeasures() {
        val dirtyMeasures = this.udmHelper.fetchDirtyMeasures()

        for (measure in dirtyMeasures.measures) {
            try {
                val response = ceresREStService.postMeasure(clientVersion, properties.accountId, measure, securityToken, deviceId)
                if (!response.isSuccessful) {
                    throw RemoteException(response.code())
                }
                udmHelper.measureUpdated(measure)
            } catch (e: IOException) {
                throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
            }

        }
        for (deletedId in dirtyMeasures.deleted) {
            try {
                val response = ceresREStService.deleteMeasure(clientVersion, properties.accountId, deletedId.id, securityToken, deviceId)
                if (!response.isSuccessful) {
                    throw RemoteException(response.code())
                }
                udmHelper.measureUpdated(deletedId.id)
            } catch (e: IOException) {
                throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
            }

        }
    }

    /**
     * Uses the stored identity rather than the account id. A failed status is only logged and the
     * method returns normally; exceptions from the request propagate.
     */
    override suspend fun deleteAccount() {
        val response = ceresREStService.deleteAccount(securityToken, properties.identity, deviceId)

        if (!response.isSuccessful()) {
            Log.e("Delete Account", "Delete account failed with HTTP status " + response.code() + " and message " + response.message())
        }
    }

    @Throws(RemoteException::class)
    private suspend fun fetchRemoteMeasures(measureIds: ArrayList<String>) {
        Log.e("Performance-Log", "Measure: Fetch remote from " + fetchMeasureLocalRevision())
        try {
            val pair = measureTimedValue {
                ceresREStService.getMeasures(clientVersion, fetchMeasureLocalRevision().toString(), properties.accountId, securityToken, deviceId)
            }
            val response = pair.value
            Log.e("Performance-Log", "Fetching remote measures took " + pair.duration.toDouble(DurationUnit.SECONDS) + " s")
            if (!response.isSuccessful()) {
                throw RemoteException(response.code())
            }

            val measureUpdates = response.body()!!

            measureIds.addAll(measureUpdates.measures.map{ measure -> measure.id })

            val start = System.currentTimeMillis()
            udmHelper.applyMeasureUpdate(measureUpdates)
            Log.e("Performance-Log", "Applying measures took " + (System.currentTimeMillis() - start) / 1000.toDouble() + " s")
        } catch (e: IOException) {
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    /**
     * Re-read before every request, so each page starts from whatever revision the previous apply
     * left.
     */
    private fun fetchMeasureLocalRevision(): Long {
        return Revision.getRepositoryRevision("Measure")
    }

    @Throws(RemoteException::class)
    private suspend fun fetchMeasureServerRevision(): Long {
        try {
            // An HTTP error keeps its status code. A reply without the header fails at !!, and
            // that exception is not an IOException, so it passes this catch and fullSync reports
            // it as code 100.
            val response = ceresREStService.measureRevision(clientVersion, properties.accountId, securityToken, deviceId)
            if (!response.isSuccessful) {
                throw RemoteException(response.code())
            }
            val xRevision = response.headers().get(HTTP_HEADER_X_REVISION)
            return xRevision!!.toLong()
        } catch (e: IOException) {
            throw RemoteException(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }

    }

    /**
     * Records the partition as synced in Revision; called only after a partition's loop finished
     * without throwing.
     */
    private fun markSyncSuccessful(partition: String) {
        Revision.markPartitionSynced(partition, true)
    }

    /**
     * The last-sync time is updated only when every partition succeeded. An error status from
     * syncPartitions is returned as it is, and any exception escaping it becomes ERROR_CONNECTION.
     */
    override suspend fun fullSync(): ResponseStatus {
        AppLog.log(TAG, "Sync started")
        try {
            val status = syncPartitions()
            if (status.isError) {
                return status
            }
        } catch (e : Throwable) {
            return ResponseStatus.error(Globals.Ceres.ResponseCode.ERROR_CONNECTION)
        }
        updateLastSync()
        return ResponseStatus.success()
    }

    /**
     * Stamps MetaData with the current time and saves it.
     */
    private fun updateLastSync() {
        val metaData = MetaData.instance()
        metaData.setLastSyncToNow()
        metaData.save()
    }

    /**
     * Fixed client version string sent with every partition request.
     */
    private val clientVersion: String
        get() = "1.10"
}
