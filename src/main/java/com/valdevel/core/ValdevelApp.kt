/*
 * Keeps app-wide state in the Application's companion. onCreate stores the instance, and every
 * context accessor reads that stored reference, so none may be called before onCreate runs. The
 * companion also owns one JsonStore over a Gson that writes Long values as strings and serialises
 * complex map keys. It also holds the keyboard-hiding helper, the front activity and an unread
 * count passed from the loader to the badge.
 */
package com.valdevel.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.google.gson.GsonBuilder
import com.google.gson.LongSerializationPolicy

/**
 * The app's Application. Its companion holds the app-wide state; the code reaches one thing under
 * several names (the context, the Gson, the click helpers), so each name below points at that one thing.
 */
open class ValdevelApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Until this runs, reading app throws UninitializedPropertyAccessException. Content
        // providers and other code that runs earlier cannot use these accessors.
        app = this
    }

    /** Attachments of a request as the JSON text its draft stores. */
    object attachmentMapper {
        /**
         * A null list is written as the text null. Elements are written by their runtime fields
         * through the shared Gson, so Long fields come out quoted.
         */
        fun toDocuments(attachments: List<*>?): String = gson.toJson(attachments)
    }

    /** The click effect handed to the click helpers. */
    object ValdevelAnimation

    companion object {
        /**
         * Holds the one instance. It is lateinit, so an accessor called too early fails loudly
         * instead of returning null.
         */
        private lateinit var app: ValdevelApp

        // The application context, under every name the code calls it
        @get:JvmName("appContextValue") val appContext: ValdevelApp get() = app
        /**
         * Each getter gets a new JVM name because its default name, such as getContext, would
         * clash with the function of that name below. From Java these read as contextValue,
         * instanceValue and so on.
         */
        @get:JvmName("contextValue") val context: ValdevelApp get() = app
        @get:JvmName("instanceValue") val instance: ValdevelApp get() = app
        @get:JvmName("applicationValue") val application: ValdevelApp get() = app
        @get:JvmName("applicationContextValue") val applicationContext: ValdevelApp get() = app
        /**
         * The function forms return the same instance as the properties, for callers that use call
         * syntax.
         */
        fun appContext(): ValdevelApp = app
        fun getAppContext(): ValdevelApp = app
        fun getContext(): ValdevelApp = app
        fun context(): ValdevelApp = app
        fun getInstance(): ValdevelApp = app
        fun getApplication(): ValdevelApp = app
        fun application(): ValdevelApp = app
        fun applicationContext(): ValdevelApp = app

        // The one Gson (Long values as strings, complex map keys), under every name the code calls it
        private val jsonStore = JsonStore(
            GsonBuilder()
                .setLongSerializationPolicy(LongSerializationPolicy.STRING)
                .enableComplexMapKeySerialization()
                .create()
        )
        /**
         * From Java this reads as gsonValue, because getGson is taken by the function below. Both
         * return the same JsonStore.
         */
        @get:JvmName("gsonValue") val gson: JsonStore get() = jsonStore
        /**
         * With LongSerializationPolicy.STRING a Long 42 is written as "42", quoted. With complex
         * map keys on, a map with object keys is written as an array of key/value pairs instead of
         * using the keys' toString.
         */
        fun getGson(): JsonStore = jsonStore
        fun init(): JsonStore = jsonStore
        val jsonParser: JsonStore get() = jsonStore
        val jsonConverter: JsonStore get() = jsonStore
        val json: JsonStore get() = jsonStore
        val jsonHelper: JsonStore get() = jsonStore
        val jsonMapper: JsonStore get() = jsonStore
        val converter: JsonStore get() = jsonStore
        val db: JsonStore get() = jsonStore
        val database: JsonStore get() = jsonStore
        val store: JsonStore get() = jsonStore
        val storage: JsonStore get() = jsonStore
        val protobufferManager: JsonStore get() = jsonStore
        val daoRegistry: JsonStore get() = jsonStore
        val daoProvider: JsonStore get() = jsonStore
        val serializer: JsonStore get() = jsonStore
        val serializerService: JsonStore get() = jsonStore
        val parser: JsonStore get() = jsonStore
        val objectReader: JsonStore get() = jsonStore
        val cacheReader: JsonStore get() = jsonStore

        // The click/keyboard helpers: one side effect, hiding the soft keyboard for the clicked view
        fun hideKeyboard(view: View) = hideKeyboard(view.context, view)

        fun hideKeyboard(context: Context?, view: View) {
            // A null context, or a service that is not an InputMethodManager, makes this do
            // nothing. Flags 0 ask for an unconditional hide.
            val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        fun clickEffect(view: View) = hideKeyboard(view)
        fun disableButtonForFree(view: View) = hideKeyboard(view)
        fun createEventObject(view: View, effect: Any?, target: View) = hideKeyboard(view)

        /**
         * Always the same ValdevelAnimation object, which holds no state.
         */
        val click: ValdevelAnimation get() = ValdevelAnimation

        // The activity in front (BaseActivity sets it)
        var currentActivity: Activity? = null
        /**
         * Another name for currentActivity. Reading or writing either one uses the same field,
         * which keeps its reference until it is assigned again.
         */
        var activity: Activity?
            get() = currentActivity
            set(value) { currentActivity = value }

        fun trackScreen(screenName: String) {}
        fun setCurrentPage(pageName: String) {}

        // Unread notifications: set by the notification loader, read by home's badge
        private var unreadCount = 0
        /**
         * The count lives only in memory, so it is 0 after each process start until the loader
         * sets it.
         */
        fun setUnreadCount(count: Int) { unreadCount = count }
        fun loginState(): Int = unreadCount

        /** Prefs key flagging that notifications were loaded; home removes it when none is unread. */
        const val notificationPrefKey = "NOTIFICATION_LOADED"
        const val tokenKey = notificationPrefKey
        const val fcmId = "FCM_ID"

        /**
         * A plain mutable counter that starts at 0 with each process. Nothing in the companion
         * changes it.
         */
        var requestCount = 0

        /** The appcode header; this app sends none. */
        fun appCode(): String? = null
    }
}
