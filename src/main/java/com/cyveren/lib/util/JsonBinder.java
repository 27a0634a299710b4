/*
 * Copies values from a JSONObject into an object's public fields by reflection, matching each
 * field's name to a JSON key and picking the JSON getter by the field's declared type name.
 * toObject first builds a fresh instance through the class's no-argument constructor, while
 * fillObject writes into an object the caller already has. Fields are handled independently: a
 * missing key, an unconvertible value or an unlisted type leaves that field untouched and the loop
 * moves on.
 */
package com.cyveren.lib.util;

import java.lang.reflect.Field;

import org.json.JSONObject;

public class JsonBinder
{

	public static Object toObject(final JSONObject json, final Class<?> clz)
			throws IllegalAccessException, InstantiationException
	{
		final Object obj = clz.newInstance();
		// getFields returns only public fields, inherited ones included, so private or protected
		// fields are never bound.
		final Field[] fields = clz.getFields();
		for (final Field field : fields) {
			// getName yields "int", "boolean" and so on for primitives but qualified names such as
			// "java.lang.Integer" for boxed types, so one string comparison separates the two.
			final String type = field.getType().getName();
			final String key = field.getName();
			try {
				if (type.equals("boolean")) {
					field.setBoolean(obj, json.getBoolean(key));
				} else if (type.equals(Boolean.class.getName())) {
					field.set(obj, Boolean.valueOf(json.getBoolean(key)));
				} else if (type.equals("int")) {
					field.setInt(obj, json.getInt(key));
				} else if (type.equals("byte")) {
					// The JSON integer is narrowed by a cast, so out-of-range values wrap: 300
					// becomes 44.
					field.setByte(obj, (byte) json.getInt(key));
				} else if (type.equals(Integer.class.getName())) {
					field.set(obj, Integer.valueOf(json.getInt(key)));
				} else if (type.equals(Byte.class.getName())) {
					field.set(obj, Byte.valueOf((byte) json.getInt(key)));
				} else if (type.equals(String.class.getName())) {
					field.set(obj, json.getString(key));
				} else if (type.equals("double")) {
					field.setDouble(obj, json.getDouble(key));
				} else if (type.equals("float")) {
					// Narrowing the double to float can drop precision.
					field.setFloat(obj, (float) json.getDouble(key));
				} else if (type.equals(Double.class.getName())) {
					field.set(obj, Double.valueOf(json.getDouble(key)));
				} else if (type.equals(Float.class.getName())) {
					field.set(obj, Float.valueOf((float) json.getDouble(key)));
				} else if (type.equals("long")) {
					field.setLong(obj, json.getLong(key));
				} else if (type.equals(Long.class.getName())) {
					field.set(obj, Long.valueOf(json.getLong(key)));
				}
			} catch (final Exception e) {
				continue;
			}
		}
		return obj;

	}

	public static void fillObject(final JSONObject json, final Object obj)
	{
		// The target's runtime class decides which fields are filled, so a subclass instance also
		// gets its own public fields bound.
		final Field[] fields = obj.getClass().getFields();
		for (final Field field : fields) {
			final String type = field.getType().getName();
			final String key = field.getName();
			try {
				if (type.equals("boolean")) {
					field.setBoolean(obj, json.getBoolean(key));
				} else if (type.equals(Boolean.class.getName())) {
					field.set(obj, Boolean.valueOf(json.getBoolean(key)));
				} else if (type.equals("int") || type.equals("byte")) {
					field.setInt(obj, json.getInt(key));
				} else if (type.equals(Integer.class.getName())
						|| type.equals(Byte.class.getName())) {
					field.set(obj, Integer.valueOf(json.getInt(key)));
				} else if (type.equals(String.class.getName())) {
					field.set(obj, json.getString(key));
				} else if (type.equals("double")) {
					field.setDouble(obj, Double.valueOf(json.getDouble(key)));
				} else if (type.equals(Double.class.getName())
						|| type.equals(Float.class.getName())) {
					field.set(obj, Double.valueOf(json.getDouble(key)));
				} else if (type.equals("long")) {
					field.setLong(obj, json.getLong(key));
				} else if (type.equals(Long.class.getName())) {
					field.set(obj, Long.valueOf(json.getLong(key)));
				}
			} catch (final Exception e) {
				continue;
			}
		}

	}
}
