package com.velnevio.mydefaultpname.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.velnevio.mydefaultpname.ProfileLocations;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadEntity;
import com.velnevio.mydefaultpname.architecture.data.entity.local.leadretrieval.LeadRetrievalLicenseEntity;
import com.velnevio.mydefaultpname.config.ConfigInfo;
import com.velnevio.mydefaultpname.presentations.slides.NotesData;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The app's own SQLite database, opened through ORMLite. A model's table is created the first time a
 * DAO for it is asked for, so every model that callers persist gets its table without a central list.
 */
public class AppDatabase extends OrmLiteSqliteOpenHelper {

	/**
	 * A different name opens a separate, empty database file, and the old file stays on the
	 * device.
	 */
	static final String DATABASE_NAME = "app.db";
	/**
	 * Raising this calls onUpgrade, which changes nothing, and onCreate does not run again for an
	 * existing file.
	 */
	private static final int DATABASE_VERSION = 1;

	private static AppDatabase instance;

	private final Context appContext;
	/**
	 * Classes whose table this helper has already ensured. It is only touched inside the
	 * synchronized getDao.
	 */
	private final Set<Class<?>> tables = new HashSet<>();

	private AppDatabase(Context appContext) {
		super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
		this.appContext = appContext;
	}

	/** The database of the running application, created on first use. */
	public static synchronized AppDatabase getInstance(Context context) {
		// Holding the application context keeps the singleton from pinning an activity. The given
		// context is used only when it has no application context.
		Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		// A different application context gets a new helper with an empty tables set, so every
		// table is checked again.
		if (instance == null || instance.appContext != appContext) {
			instance = new AppDatabase(appContext);
		}
		return instance;
	}

	/** Fills the countries and their states the profile forms offer from the countries.json asset. */
	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		// Tables are created on demand in getDao.
		try (Reader countries = new InputStreamReader(appContext.getAssets().open("countries.json"), StandardCharsets.UTF_8)) {
			// Runs only when the database file is first created. getDao makes the Country table
			// before the rows are inserted, in the order the asset lists them.
			getDao(ProfileLocations.Country.class).create(Arrays.asList(new Gson().fromJson(countries, ProfileLocations.Country[].class)));
		} catch (IOException | SQLException e) {
			// Unchecked, so opening the database fails instead of going on with no countries to
			// offer.
			throw new IllegalStateException("No country list", e);
		}
	}

	/**
	 * Any version pair keeps every table and row as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// Version 1 is the only schema so far.
	}

	/** The ORMLite DAO of a model, its table created if missing; a database failure is unchecked. */
	@Override
	public synchronized <D extends Dao<T, ?>, T> D getDao(Class<T> clazz) {
		// Synchronized, so two threads cannot both create the same table or race on the tables
		// set.
		try {
			// Each class is checked once per helper. createTableIfNotExists keeps an existing
			// table and its rows, so a repeat is harmless.
			if (!tables.contains(clazz)) {
				// The table's columns come from the model class's ORMLite annotations.
				TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
				tables.add(clazz);
			}
			return super.getDao(clazz);
		} catch (SQLException e) {
			// Wrapped so the typed getters below need no checked handling; the message names the
			// model.
			throw new IllegalStateException("No table for " + clazz.getSimpleName(), e);
		}
	}

	/** The stored event configs. */
	public Dao<ConfigInfo, Integer> getConfigInfoDao() {
		return getDao(ConfigInfo.class);
	}

	/** The attendee's presentation notes. */
	public Dao<NotesData, Integer> getNotesDao() {
		return getDao(NotesData.class);
	}

	/** The stored leads. */
	public Dao<LeadEntity, String> getLeadDao() {
		return getDao(LeadEntity.class);
	}

	/** The stored lead licences. */
	public Dao<LeadRetrievalLicenseEntity, Integer> v() {
		return getDao(LeadRetrievalLicenseEntity.class);
	}
}
