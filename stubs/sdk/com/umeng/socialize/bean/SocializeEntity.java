package com.umeng.socialize.bean;

/** Stand-in for the Umeng share SDK, which can't be had: the shared item a share reports. */
public class SocializeEntity {
}
