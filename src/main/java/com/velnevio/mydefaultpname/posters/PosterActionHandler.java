package com.velnevio.mydefaultpname.posters;

import com.velnevio.mydefaultpname.StringUtils;
import com.velnevio.mydefaultpname.account.AccountDetails;
import com.velnevio.mydefaultpname.actions.ItemActionBinder;

/**
 * The bookmark of a poster row: the stored row is read again, its bookmark toggled through
 * PosterFavorites and stored.
 */
public class PosterActionHandler implements ItemActionBinder.Handler<PosterData> {

	private final PosterDao posterDao;
	private final AccountDetails account;
	private final PosterFavorites favorites;

	public PosterActionHandler(PosterDao posterDao, AccountDetails account, PosterFavorites favorites) {
		this.posterDao = posterDao;
		this.account = account;
		this.favorites = favorites;
	}

	@Override
	public boolean isBookmarked(PosterData poster) {
		return StringUtils.isTrue(poster.getBookmarked());
	}

	/** Posters of another event than the account's are not toggled. */
	@Override
	public void toggle(PosterData poster) {
		// With no account, or a poster without an event id, the toggle goes ahead.
		if (account != null && poster.getAppEventID() != null && !poster.getAppEventID().equals(account.getAppEventID())) {
			return;
		}
		// The stored flag replaces the row's copy, which may be stale, so the toggle flips the
		// current value. An unstored poster flips its own flag.
		PosterData stored = posterDao.find(poster.getPosterID());
		if (stored != null) {
			poster.setBookmarked(stored.getBookmarked());
		}
		favorites.toggle(poster);
		posterDao.update(poster);
	}
}
