/*
 * Samples the accelerometer and gyroscope, and reports both the buffered readings and a
 * description of each available sensor. onResume looks up the sensors, builds one listener and
 * registers it. onStateChanged then unregisters that listener when the app goes to the background
 * and registers it again otherwise. The listener appends readings to two per-sensor lists through
 * processSensorEvent. Each collectTracking call empties those lists into JSON, and collect
 * describes the sensors that onResume found.
 */
package com.dradadex.sdk

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal class MotionCollector(context: Context) : InfoProvider(Dradadex.Type.MOTION, context) {

    private val sensorTypes = listOf(Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_GYROSCOPE)

    lateinit var sensorListener: SensorEventListener

    var sensorManager: SensorManager? = null

    var sensors: List<Sensor> = emptyList()

    val accelerometerEvents = ArrayList<SensorReading>()

    val gyroscopeEvents = ArrayList<SensorReading>()

    override fun onStateChanged(applicationState: AppVisibilityTracker.AppState) {

        if (applicationState == AppVisibilityTracker.AppState.BACKGROUND) {
            sensorManager?.unregisterListener(sensorListener)
        } else {
            // Nothing happens here until onResume has set sensorManager, so the lateinit listener
            // is never read before it exists. With the default SENSORS_INTERVAL of 3, the period
            // is 3 * 1000 * 1000 = 3,000,000 microseconds, which is the unit registerListener
            // takes.
            sensorManager?.let { manager ->
                val interval = (SdkConfig.getConfigValue(ConfigurationKey.SENSORS_INTERVAL).toInt() * 1000) * 1000

                for (sensor in sensors) {
                    manager.registerListener(sensorListener, sensor, interval)
                }
            }
        }
    }

    /**
     * Each call drains both buffers, so the next call returns only readings that arrived after
     * this one. Each list is locked while it is copied and cleared.
     */
    override fun collectTracking(): JSONObject {
        val obj = JSONObject()

        synchronized(accelerometerEvents) {
            val accList = JSONArray()
            accelerometerEvents.forEach { accList.put(it.toJson()) }
            accelerometerEvents.clear()
            obj.put("accelerometer", accList)
        }

        synchronized(gyroscopeEvents) {
            val gyroList = JSONArray()
            gyroscopeEvents.forEach { gyroList.put(it.toJson()) }
            gyroscopeEvents.clear()
            obj.put("gyroscope", gyroList)
        }

        return obj
    }

    override fun onResume() {

        val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager

        sensors = sensorTypes.mapNotNull { type ->
            manager.getDefaultSensor(type)
        }

        // Unregistering the previous listener keeps a repeated onResume from leaving an old
        // listener attached.
        if (::sensorListener.isInitialized) manager.unregisterListener(sensorListener)

        sensorListener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                // Exceptions are swallowed so that one bad event does not escape the sensor
                // callback.
                try {
                    processSensorEvent(event)
                } catch (e: Exception) {
                }
            }

            override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
            }
        }

        val interval = (SdkConfig.getConfigValue(ConfigurationKey.SENSORS_INTERVAL).toInt() * 1000) * 1000

        for (sensor in sensors) {
            manager.registerListener(sensorListener, sensor, interval)
        }

        sensorManager = manager
    }

    fun processSensorEvent(event: SensorEvent) {
        // Only three-axis events are kept.
        if (event.values.size != 3) return

        val target = when (event.sensor.type) {
            Sensor.TYPE_ACCELEROMETER -> accelerometerEvents
            Sensor.TYPE_GYROSCOPE -> gyroscopeEvents
            else -> return
        }

        val reading = SensorReading(event)
        val lastReading = target.lastOrNull()

        // A reading is appended only when the buffer is empty or when isChangeFrom returns false
        // against the last stored reading.
        if (lastReading != null && reading.isChangeFrom(lastReading))  return

        target.add(reading)
    }

    override fun collect(): JSONArray {

        val result = JSONArray()

        // Before onResume there are no sensors to describe, so the result is empty.
        if (sensorManager == null) return result

        sensors.forEach { sensor ->
            try {
                JSONObject().apply {
                    put("name", sensor.name)
                    put("vendor", sensor.vendor)
                    put("version", sensor.version)
                    put("type", sensor.type)
                    put("power", sensor.power)
                    put("minDelay", sensor.minDelay)
                    put("maxRange", sensor.maximumRange)
                    put("resolution", sensor.resolution)
                }.also(result::put)

            } catch (e: JSONException) {
                // skip
            }
        }

        return result
    }
}
