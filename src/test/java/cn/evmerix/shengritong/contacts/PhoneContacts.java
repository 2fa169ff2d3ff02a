/*
 * Serves a fixed in-memory contact table through a ContentProvider registered under the contacts
 * authority, so code querying ContactsContract reads the rows added with add. A query copies the
 * rows, keeps those whose column equals the single selection argument, sorts them by one column
 * when asked, then copies the requested columns into a MatrixCursor. Inserts, updates and deletes
 * throw.
 */
package cn.evmerix.shengritong.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * The phone's contacts in a test: the phone rows (one per number) that ContactsHelper queries from
 * ContactsContract, with the columns it reads and a "column = ?" selection; other columns are empty.
 */
public class PhoneContacts extends ContentProvider {
	/**
	 * Order matches the Object[] layout built by add, and query indexes rows by position in this
	 * list.
	 */
	private static final List<String> COLUMNS = Arrays.asList(ContactsContract.Data.CONTACT_ID, Phone.NUMBER,
			Phone.DISPLAY_NAME, Phone.PHOTO_ID, Phone.SORT_KEY_PRIMARY);
	private final List<Object[]> rows = new ArrayList<>();

	/** Installs an empty contacts provider for this test. */
	public static PhoneContacts install() {
		return Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
	}

	/** A contact without photo; the sort key gives its index letter. */
	public PhoneContacts add(long contactId, String name, String sortKey, String number) {
		// The photo id is always 0L, so every contact reads as having no photo.
		rows.add(new Object[] { contactId, number, name, 0L, sortKey });
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		List<Object[]> hits = new ArrayList<>(rows);
		if (selection != null) {
			// Removing "= ?" leaves the column name, whose index here picks the value to compare;
			// the selection must name one of COLUMNS.
			int column = COLUMNS.indexOf(selection.replace("= ?", "").trim());
			// Values are compared as strings, so a contact id of 1 matches the argument "1".
			hits.removeIf(row -> !String.valueOf(row[column]).equals(args[0]));
		}
		if (sortOrder != null) {
			int column = COLUMNS.indexOf(sortOrder);
			// Sorting compares string values, so sort keys order alphabetically, such as "chen qi"
			// before "gong si".
			hits.sort(Comparator.comparing(row -> String.valueOf(row[column])));
		}
		MatrixCursor cursor = new MatrixCursor(projection);
		for (Object[] row : hits) {
			Object[] values = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				int column = COLUMNS.indexOf(projection[i]);
				values[i] = column < 0 ? null : row[column];  // e.g. the photo, which no contact has
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		throw new UnsupportedOperationException();
	}
}
