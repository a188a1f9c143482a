package com.velnevio.mydefaultpname.database;

import com.google.gson.Gson;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.field.SqlType;
import com.j256.ormlite.field.types.StringType;

import java.lang.reflect.Field;

/**
 * Stores a field that holds a nested object, list or array (as the event JSON delivers it) in one
 * text column, as its JSON. Use with {@code @DatabaseField(persisterClass = JsonPersister.class)}.
 */
public class JsonPersister extends StringType {

	private static final JsonPersister SINGLETON = new JsonPersister();
	private static final Gson GSON = new Gson();

	private JsonPersister() {
		// LONG_STRING stores the JSON as text. No classes are registered, so the persister applies
		// only where a field names it.
		super(SqlType.LONG_STRING, new Class<?>[0]);
	}

	public static JsonPersister getSingleton() {
		return SINGLETON;
	}

	@Override
	public Object javaToSqlArg(FieldType fieldType, Object javaObject) {
		// A null field is stored as NULL, not as the JSON text for null.
		return javaObject == null ? null : GSON.toJson(javaObject);
	}

	@Override
	public Object sqlArgToJava(FieldType fieldType, Object sqlArg, int columnPos) {
		// Parses into the field's declared generic type, so a List of a model comes back as that
		// model's objects, not as maps.
		return sqlArg == null ? null : GSON.fromJson((String) sqlArg, fieldType.getField().getGenericType());
	}

	@Override
	public boolean isValidForField(Field field) {
		// Accepts any field type, leaving it to Gson what can be written and read back.
		return true;
	}
}
