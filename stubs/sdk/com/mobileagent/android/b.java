package com.mobileagent.android;

import android.content.Context;

import java.util.HashMap;

/**
 * Stand-in for the statistics SDK's entry class (obfuscated name in the first commit): the
 * set-up calls (server address, context, flags, send interval, error callback), the page
 * resume/pause calls and one call per event kind, with the members BaseStaticstics calls. Every
 * call is accepted and dropped.
 */
public class b {
	public static void a(String address) {
	}

	public static void a(Context ctx) {
	}

	public static void a(Context ctx, boolean flag) {
	}

	public static void a(boolean flag) {
	}

	public static void b(boolean flag) {
	}

	public static void a(long interval) {
	}

	public static void c(Context ctx, boolean flag) {
	}

	public static void a(Context ctx, d callback) {
	}

	public static void d(Context ctx) {
	}

	public static void c(Context ctx) {
	}

	public static void a(String contentId, String contentType, String columnId, HashMap<String, String> map) {
	}

	public static void i(String contentId, String size, String time, String rate, HashMap<String, String> map) {
	}

	public static void d(Context ctx, HashMap<String, String> map) {
	}

	public static void h(Context ctx, HashMap<String, String> map) {
	}

	public static void a(HashMap<String, String> map) {
	}

	public static void b(HashMap<String, String> map) {
	}

	public static void c(HashMap<String, String> map) {
	}

	public static void d(HashMap<String, String> map) {
	}

	public static void e(HashMap<String, String> map) {
	}

	public static void f(HashMap<String, String> map) {
	}

	public static void g(HashMap<String, String> map) {
	}

	public static void j(HashMap<String, String> map) {
	}

	public static void k(HashMap<String, String> map) {
	}

	public static void l(HashMap<String, String> map) {
	}

	public static void m(HashMap<String, String> map) {
	}

	public static void n(HashMap<String, String> map) {
	}

	public static void o(HashMap<String, String> map) {
	}

	public static void p(HashMap<String, String> map) {
	}

	public static void t(HashMap<String, String> map) {
	}
}
