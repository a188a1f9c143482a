package com.velnevio.mydefaultpname.database;

import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The filters, order, grouping and distinct flag of one query on a model's table. All filters are
 * joined with AND; the orLike filters form one OR group. Values always go to SQL as parameters.
 */
public class QueryParams {

	/**
	 * Each kind is one clause and, for a non-null value, one placeholder.
	 */
	private enum Kind { EQUAL, NOT, IN, LIKE, LESS_OR_EQUAL, GREATER_OR_EQUAL }

	private static final class Filter {
		final Kind kind;
		final String field;
		final Object value;

		Filter(Kind kind, String field, Object value) {
			this.kind = kind;
			this.field = field;
			this.value = value;
		}
	}

	/**
	 * Each entry is one clause, and all of them are joined with AND.
	 */
	private final List<Filter> filters = new ArrayList<>();
	/**
	 * Together these form one OR group, which counts as a single AND clause.
	 */
	private final List<Filter> orLikes = new ArrayList<>();
	private String orderBy;
	private String groupBy;
	private boolean distinct;

	/** field = value; a null value matches NULL. */
	public QueryParams where(String field, Object value) {
		// Kept in call order, which fixes the placeholder order and so the argument order.
		filters.add(new Filter(Kind.EQUAL, field, value));
		return this;
	}

	/** field <> value; a null value matches every non-NULL field. */
	public QueryParams whereNot(String field, Object value) {
		filters.add(new Filter(Kind.NOT, field, value));
		return this;
	}

	/** field IN (values). */
	public QueryParams whereIn(String field, Collection<?> values) {
		// Copied, so later changes to the caller's collection do not alter the query.
		filters.add(new Filter(Kind.IN, field, new ArrayList<Object>(values)));
		return this;
	}

	/** field contains text. */
	public QueryParams whereLike(String field, String text) {
		filters.add(new Filter(Kind.LIKE, field, text));
		return this;
	}

	/** field contains text, or any other orLike field contains its text. */
	public QueryParams orLike(String field, String text) {
		orLikes.add(new Filter(Kind.LIKE, field, text));
		return this;
	}

	public QueryParams lessOrEqual(String field, Object value) {
		filters.add(new Filter(Kind.LESS_OR_EQUAL, field, value));
		return this;
	}

	public QueryParams greaterOrEqual(String field, Object value) {
		filters.add(new Filter(Kind.GREATER_OR_EQUAL, field, value));
		return this;
	}

	/** The ORDER BY clause as given, e.g. "start desc" or "room, title COLLATE NOCASE". */
	public QueryParams orderBy(String orderBy) {
		// Raw SQL text, not a parameter. It goes into the statement exactly as given.
		this.orderBy = orderBy;
		return this;
	}

	public QueryParams groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	public QueryParams setDistinct(boolean distinct) {
		this.distinct = distinct;
		return this;
	}

	/** Drops every filter, the order, the grouping and the distinct flag. */
	public void clear() {
		filters.clear();
		orLikes.clear();
		orderBy = null;
		groupBy = null;
		distinct = false;
	}

	/**
	 * Only filters count; order, grouping or distinct alone do not start a where clause.
	 */
	boolean hasFilters() {
		return !filters.isEmpty() || !orLikes.isEmpty();
	}

	/** The filter values as strings, in the order of the statement's parameters. */
	String[] argValues() {
		// Filters first, then the OR group, in the same order applyTo adds them. A different order
		// would bind values to the wrong placeholders.
		List<String> values = new ArrayList<>();
		for (Filter filter : filters) {
			addArgs(values, filter);
		}
		for (Filter filter : orLikes) {
			addArgs(values, filter);
		}
		return values.toArray(new String[0]);
	}

	private static void addArgs(List<String> values, Filter filter) {
		// One argument per value, matching the one placeholder per value that add makes for IN.
		if (filter.kind == Kind.IN) {
			for (Object value : (List<?>) filter.value) {
				values.add(String.valueOf(value));
			}
		} else if (filter.kind == Kind.LIKE) {
			// The same percent wrapping as add's LIKE, so the raw argument equals the bound value.
			// Example: "ann" becomes "%ann%".
			values.add("%" + filter.value + "%");
		} else if (filter.value != null) {
			values.add(String.valueOf(filter.value));
		}
	}

	/** Puts the filters on a query's or a delete's where clause; call only when hasFilters(). */
	<T, ID> void applyTo(Where<T, ID> where) throws SQLException {
		for (Filter filter : filters) {
			add(where, filter);
		}
		// Each filter leaves one clause on the where stack, and the OR group adds one more.
		int clauses = filters.size();
		if (!orLikes.isEmpty()) {
			for (Filter filter : orLikes) {
				add(where, filter);
			}
			// or(n) joins the last n clauses. A single orLike is already one clause and needs no
			// join.
			if (orLikes.size() > 1) {
				where.or(orLikes.size());
			}
			clauses++;
		}
		// Example: two filters and three orLikes give or(3) and then and(3). With one clause there
		// is nothing to join.
		if (clauses > 1) {
			where.and(clauses);
		}
	}

	/** Filters, order, grouping and distinct flag on a query. */
	<T, ID> void applyTo(QueryBuilder<T, ID> builder) throws SQLException {
		// A where clause is only started when there is something to put in it.
		if (hasFilters()) {
			applyTo(builder.where());
		}
		if (orderBy != null) {
			builder.orderByRaw(orderBy);
		}
		if (groupBy != null) {
			builder.groupByRaw(groupBy);
		}
		if (distinct) {
			builder.distinct();
		}
	}

	private static <T, ID> void add(Where<T, ID> where, Filter filter) throws SQLException {
		switch (filter.kind) {
			case EQUAL:
				// In SQL, = NULL matches no row, so a null value becomes IS NULL.
				if (filter.value == null) {
					where.isNull(filter.field);
				} else {
					where.eq(filter.field, new SelectArg(filter.value));
				}
				break;
			case NOT:
				// Likewise <> NULL matches no row, so a null value becomes IS NOT NULL.
				if (filter.value == null) {
					where.isNotNull(filter.field);
				} else {
					where.ne(filter.field, new SelectArg(filter.value));
				}
				break;
			case IN:
				// One placeholder per value, in the list's order, as argValues lists them.
				List<SelectArg> args = new ArrayList<>();
				for (Object value : (List<?>) filter.value) {
					args.add(new SelectArg(value));
				}
				where.in(filter.field, args);
				break;
			case LIKE:
				where.like(filter.field, new SelectArg("%" + filter.value + "%"));
				break;
			case LESS_OR_EQUAL:
				where.le(filter.field, new SelectArg(filter.value));
				break;
			case GREATER_OR_EQUAL:
				where.ge(filter.field, new SelectArg(filter.value));
				break;
		}
	}
}
