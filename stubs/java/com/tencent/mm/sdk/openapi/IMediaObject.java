package com.tencent.mm.sdk.openapi;

/** Stand-in for the WeChat SDK (not to be had here): the content of a media message. */
public interface IMediaObject {
}
