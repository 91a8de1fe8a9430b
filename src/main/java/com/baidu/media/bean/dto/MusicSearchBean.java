/*
 * Carries one music search result as a serializable bean that fastjson fills from the JSON keys
 * named in the JSONField annotations. Every field is set and read through plain accessors with no
 * checks.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MusicSearchBean implements Serializable
{
	private static final long serialVersionUID = -1667123778264038614L;
	@JSONField(name = "albumArtistName")
	private String albumArtistName;
	/**
	 * Typed as Object, so the JSON value under this key is kept in whatever form fastjson gives
	 * it, and callers must check its runtime type.
	 */
	@JSONField(name = "coverUrl")
	private Object coverUrl;
	@JSONField(name = "id")
	private String id;
	@JSONField(name = "mediaUrl")
	private String mediaUrl;
	@JSONField(name = "name")
	private String name;
	
	public MusicSearchBean()
	{
	}

	public String getAlbumArtistName()
	{
		return albumArtistName;
	}

	public Object getCoverUrl()
	{
		return coverUrl;
	}

	public String getId()
	{
		return id;
	}

	public String getMediaUrl()
	{
		return mediaUrl;
	}

	public String getName()
	{
		return name;
	}

	public void setAlbumArtistName(String albumArtistName)
	{
		this.albumArtistName = albumArtistName;
	}

	public void setCoverUrl(Object coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public void setMediaUrl(String mediaUrl)
	{
		this.mediaUrl = mediaUrl;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	
}
