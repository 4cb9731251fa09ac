package cn.zendenia.traffic.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import cn.zendenia.traffic.bin.MyTheContact;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取通讯录中有电话号码的联系人
 */
public class ContactListReader {
	private Context context;

	public ContactListReader(Context context) {
		this.context = context;
	}

	/**
	 * One entry per contact with a number (its last one, as ContactReader reads it). Without the
	 * contacts permission, or with no contacts, the list is empty.
	 */
	public List<MyTheContact> getContacts() {
		List<MyTheContact> contacts = new ArrayList<MyTheContact>();
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					MyTheContact contact = ContactReader.readContact(cursor, context);
					if (contact != null) {
						contacts.add(contact);
					}
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return contacts;
	}
}
