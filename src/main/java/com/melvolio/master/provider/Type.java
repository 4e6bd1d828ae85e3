/*
 * Defines the contract for the types table: the type_name column, a content URI under Record's
 * authority, and its MIME types. An instance also carries a type's id and name, and its toString
 * returns the name.
 */
package com.melvolio.master.provider;

import android.net.Uri;
import android.provider.BaseColumns;

public class Type implements BaseColumns{
	
	private Type() {
	}

	/**
	 * Instances start with typeId 0 and typeName null until the caller sets them.
	 */
	public static Type newInstance(){
		return new Type();
	}
	
	/**
	 * 费用类型ID
	 */
	public int typeId;
	/**
	 * 费用类型名称
	 */
	public String typeName;
	
	/**
	 *费用类型名称
	 */
	public static final String TYPE_NAME = "type_name";

	/**
	 * 默认的排序
	 */
	public static final String DEFAULT_SORT_ORDER = Type._ID+" asc";

	/**
	 * type的内容uri
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + Record.AUTHORITY
			+ "/types");
	
	/**
	 * 指定记录更新ou添加的类型
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/types";

	/**
	 * 指定记录更新ou添加的类型，一次添加一条记录
	 */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/types";
	
	@Override
	public String toString() {
		// Returns null if typeName was never set.
		return this.typeName;
	}
}
