/*
 * Gives the DataStore base class an ORMLite DAO for JanusAppData rows with String keys, fetched
 * once in the constructor from AppDatabase.getInstance.
 */
package com.velnevio.mydefaultpname.janus.apps;

import android.content.Context;

import com.velnevio.mydefaultpname.database.AppDatabase;
import com.velnevio.mydefaultpname.database.DataStore;
import com.j256.ormlite.dao.Dao;

import javax.inject.Inject;

public class JanusAppRepository extends DataStore<JanusAppData, String> {

	Dao<JanusAppData, String> dao;	

	@Inject
	public JanusAppRepository(Context context) {
		dao = AppDatabase.getInstance(context).getDao(JanusAppData.class);
	}



	@Override
	protected Dao<JanusAppData, String> getDao() {
		return dao;
	}

	@Override
	protected String getIdColumnName() {
		// Name of the column the base class is told to use as the row id.
		return "appEventID";
	}
}
