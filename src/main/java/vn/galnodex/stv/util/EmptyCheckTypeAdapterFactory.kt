/*
 * Wraps Gson adapters for every type that implements TAny so that JSON null, an empty string or an
 * object with no entries decodes to null, while writing passes through to the normal adapter
 * unchanged.
 */
package vn.galnodex.stv.util

import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

class EmptyCheckTypeAdapterFactory : TypeAdapterFactory {

    interface TAny

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        // isAssignableFrom matches TAny itself and any class or interface that extends it.
        if (TAny::class.java.isAssignableFrom(type.rawType)) {
            return EmptyCheckTypeAdapter(
                gson.getDelegateAdapter(this, type),
                gson.getAdapter(JsonElement::class.java)
            ).nullSafe() as TypeAdapter<T>
        }

        return null
    }

    class EmptyCheckTypeAdapter<T>(private val delegate: TypeAdapter<T>, private val elementAdapter: TypeAdapter<JsonElement>) : TypeAdapter<T>() {

        override fun write(out: JsonWriter, value: T) {
            delegate.write(out, value)
        }

        // Null, empty strings and empty objects are read as null
        override fun read(reader: JsonReader): T? {
            return elementAdapter.read(reader)?.takeIf {
                !it.isJsonNull
            }?.takeIf {
                // An empty string primitive serialises to the two quote characters, which is what
                // the comparison below matches.
                val element = it.toString()
                !TextUtils.isEmpty(element) && "\"\"" != element
            }?.let {
                it.asJsonObject
            }?.takeIf {
                it.entrySet().isNotEmpty()
            }?.let {
                delegate.fromJsonTree(it)
            }
        }
    }
}
