/*
 * Defines the contract for the records table: column names, the content URIs under one authority,
 * and the MIME types that RecordProvider returns from getType. created holds epoch milliseconds,
 * while created_year, created_month and created_day store the same moment split into integers that
 * the grouped queries use. generated_date and generated_week are not table columns but aliases
 * that only the year, month, day and week queries return.
 */
package com.melvolio.master.provider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Implements BaseColumns only to inherit the _ID column name used as the table's primary key.
 */
public final class Record implements BaseColumns{

	private Record() {
	}
	
	/**
	 * 记录类型
	 */
	public static final String CONSUME_TYPE = "consume_type";
	/**
	 * 记录费用
	 */
	public static final String CONSUME_AMOUNT = "consume_amount";
	/**
	 * 记录创建日期时间
	 */
	public static final String CREATED_DATE = "created";
	/**
	 * 记录创建日期时间:年
	 */
	public static final String CREATED_YEAR = "created_year";
	/**
	 * 记录创建日期时间:月
	 */
	public static final String CREATED_MONTH = "created_month";
	/**
	 * 记录创建日期时间:日
	 */
	public static final String CREATED_DAY = "created_day";
	/**
	 * 分组后的日期
	 */
	public static final String GENERATED_DATE = "generated_date";
	/**
	 * 分组后的第几周
	 */
	public static final String GENERATED_WEEK = "generated_week";
	/**
	 * 记录内容
	 */
	public static final String CONSUME_DESC = "consume_desc";

	/**
	 * Shared by Type.CONTENT_URI and the provider's UriMatcher, so records and types are both
	 * reached under this authority.
	 */
	public static final String AUTHORITY = "com.melvolio.provider.Record";

	/**
	 * 默认的排序
	 */
	public static final String DEFAULT_SORT_ORDER = "created DESC";

	/**
	 * record的内容uri
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY
			+ "/records");
	/**
	 * year的内容uri
	 */
	public static final Uri YEAR_CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/records/year");
	/**
	 * month的内容uri
	 */
	public static final Uri MONTH_CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/records/month");
	/**
	 * day的内容uri
	 */
	public static final Uri DAY_CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/records/day");
	/**
	 * week的内容uri
	 */
	public static final Uri WEEK_CONTENT_URI = Uri.parse("content://"
			+ AUTHORITY + "/records/week");

	/**
	 * 指定记录更新ou添加的类型
	 */
	public static final String CONTENT_TYPE = "vnd.android.cursor.dir/records";

	/**
	 * 指定记录更新ou添加的类型，一次添加一条记录
	 */
	public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/records";

}
