package com.velnevio.mydefaultpname.database;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes one model's table through its ORMLite DAO. A subclass names the DAO and the
 * column that holds the row's key. Database failures surface as IllegalStateException.
 */
public abstract class DataStore<T, ID> {

	/**
	 * Fetched again on every operation below, so a subclass may return a cached or a new DAO.
	 */
	protected abstract Dao<T, ID> getDao();

	/** The column that holds the key used by find(ID). */
	protected abstract String getIdColumnName();

	/** Every row matching the params, in their order. */
	public List<T> query(QueryParams params) {
		try {
			QueryBuilder<T, ID> builder = getDao().queryBuilder();
			// The params also bring order, grouping and distinct, and their filter values are
			// bound as parameters.
			params.applyTo(builder);
			return builder.query();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The first row matching the params, or null when none does. */
	public T findFirst(QueryParams params) {
		try {
			QueryBuilder<T, ID> builder = getDao().queryBuilder();
			params.applyTo(builder);
			// queryForFirst takes only one row. Without an orderBy, SQLite decides which matching
			// row that is.
			return builder.queryForFirst();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The row whose key column holds id, or null. */
	public T find(ID id) {
		// A null id matches a row whose key column is NULL, since where(field, null) becomes IS
		// NULL.
		return findFirst(new QueryParams().where(getIdColumnName(), id));
	}

	/** The values of one field over the rows matching the params (distinct when the params say so). */
	public List<String> queryFieldValues(String field, QueryParams params) {
		try {
			QueryBuilder<T, ID> builder = getDao().queryBuilder();
			params.applyTo(builder);
			// Selects only the given column, so each raw row holds its one value at index 0.
			builder.selectRaw(field);
			List<String> values = new ArrayList<>();
			GenericRawResults<String[]> results =
					getDao().queryRaw(builder.prepareStatementString(), params.argValues());
			try {
				for (String[] row : results) {
					values.add(row[0]);
				}
			} finally {
				// Closes the results even when reading a row throws.
				results.close();
			}
			return values;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Inserts the row, or updates it when its id is already stored. */
	public void save(T item) {
		try {
			// createOrUpdate decides between insert and update from the model's id field.
			getDao().createOrUpdate(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	public void update(T item) {
		try {
			getDao().update(item);
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Deletes every row matching the params (all rows for empty params); returns the count. */
	public int delete(QueryParams params) {
		try {
			DeleteBuilder<T, ID> builder = getDao().deleteBuilder();
			// Without filters the delete has no WHERE, so every row of the table goes.
			if (params.hasFilters()) {
				// applyTo must only see params that have filters, as its contract says.
				params.applyTo(builder.where());
			}
			return builder.delete();
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
