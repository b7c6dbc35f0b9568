/*
 * Stand-in for the runtime's Rhino TypeConverter, written from this project's callers: turns
 * script values into Java values.
 */
package org.appcelerator.kroll.runtime.rhino;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.appcelerator.kroll.KrollFunction;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;

public class TypeConverter
{
	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return value == null || value instanceof Undefined ? null : Context.toString(value);
	}

	/**
	 * A function becomes a KrollFunction, any other script object a HashMap of its converted
	 * properties.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value instanceof Function) {
			Function function = (Function) value;
			return (KrollFunction) (krollObject, args) -> new Handler(Looper.getMainLooper())
				.post(() -> call(function, (Scriptable) krollObject, args));
		}
		// In this stub an array also lands here and becomes a map keyed "0", "1" and so on,
		// whereas Titanium's converter turns an array into a Java array.
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			HashMap<String, Object> map = new HashMap<>();
			for (Object id : object.getIds()) {
				Object item = id instanceof Integer ? object.get((Integer) id, object) : object.get((String) id, object);
				map.put(id.toString(), jsObjectToJavaObject(item, scope));
			}
			return map;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		return value instanceof Undefined ? null : value;
	}

	private static void call(Function function, Scriptable thisObj, Map<String, ?> args)
	{
		Context cx = Context.enter();
		try {
			Scriptable scope = ScriptableObject.getTopLevelScope(function);
			Scriptable arg = cx.newObject(scope);
			for (Map.Entry<String, ?> entry : args.entrySet()) {
				ScriptableObject.putProperty(arg, entry.getKey(), Context.javaToJS(entry.getValue(), scope));
			}
			function.call(cx, scope, thisObj, new Object[] { arg });
		} finally {
			Context.exit();
		}
	}
}
