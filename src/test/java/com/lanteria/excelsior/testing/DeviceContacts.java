// The device's contacts store for the tests: the ContactsContract provider the OS runs.
package com.lanteria.excelsior.testing;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds;
import java.util.List;

/**
 * The device's contacts store, as the contacts provider answers the app's queries: contacts (all, or filtered by a
 * name), and their data rows (names, emails, phones), each with its contact's display_name; an email row's own label
 * (data4) is left unset.
 */
public class DeviceContacts extends ContentProvider {
    /**
     * In-memory database made in onCreate; add and query both use it, so onCreate must run before
     * either of them.
     */
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT, lookup TEXT)");
        db.execSQL("CREATE TABLE data_rows (_id INTEGER PRIMARY KEY, contact_id INTEGER, mimetype TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        // The data view gives every data row its contact's display_name, so a query on the data
        // table can read or filter by the contact name.
        db.execSQL("CREATE VIEW data AS SELECT data_rows.*, contacts.display_name FROM data_rows JOIN contacts ON contacts._id = data_rows.contact_id");
        return true;
    }

    /**
     * The lookup key is built from the name: "Ann" gives "lookup-Ann". A name row is always added.
     * Email and phone rows are added only when given, with data2 set to "1" and "2"; a phone row
     * also copies the number into data4.
     */
    public void add(String displayName, String given, String family, String email, String phone) {
        ContentValues c = new ContentValues();
        c.put("display_name", displayName);
        c.put("lookup", "lookup-" + displayName);
        long id = db.insert("contacts", null, c);
        // For a name row, data1 is the display name, data2 the given name and data3 the family
        // name.
        row(id, CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, displayName, given, family, null);
        if (email != null) row(id, CommonDataKinds.Email.CONTENT_ITEM_TYPE, email, "1", null, null);
        if (phone != null) row(id, CommonDataKinds.Phone.CONTENT_ITEM_TYPE, phone, "2", null, phone);
    }

    private void row(long contact, String mimetype, String d1, String d2, String d3, String d4) {
        ContentValues v = new ContentValues();
        v.put("contact_id", contact);
        v.put("mimetype", mimetype);
        v.put("data1", d1);
        v.put("data2", d2);
        v.put("data3", d3);
        v.put("data4", d4);
        db.insert("data_rows", null, v);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        SQLiteQueryBuilder q = new SQLiteQueryBuilder();
        List<String> path = uri.getPathSegments();
        // The first path segment is used directly as the table name, so only the two names checked
        // here can reach setTables.
        if (!path.get(0).equals("contacts") && !path.get(0).equals("data")) throw new IllegalArgumentException("Unknown URI " + uri);
        q.setTables(path.get(0));
        // For example, contacts/filter/ann becomes display_name LIKE '%ann%'. The escaping quotes
        // the whole pattern, so a quote in the name cannot end the string.
        if (path.size() == 3 && path.get(1).equals("filter")) {
            q.appendWhere("display_name LIKE ");
            q.appendWhereEscapeString("%" + path.get(2) + "%");
        } else if (path.size() == 2) {
            q.appendWhere("mimetype = ");
            q.appendWhereEscapeString(path.get(1).equals("emails") ? CommonDataKinds.Email.CONTENT_ITEM_TYPE : CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        }
        // The where clause built above is ANDed with the caller's selection, and the sort order is
        // passed through unchanged.
        return q.query(db, projection, selection, args, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) { return null; }

    /**
     * The store is read-only: rows come only from add, and writes through the provider throw.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException(); }

    @Override
    public int delete(Uri uri, String selection, String[] args) { throw new UnsupportedOperationException(); }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) { throw new UnsupportedOperationException(); }
}
