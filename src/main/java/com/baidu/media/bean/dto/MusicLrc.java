/*
 * Holds lyric data for a track as a serializable bean: three string fields set and read through
 * plain accessors, plus a boolean flag.
 */
package com.baidu.media.bean.dto;

import java.io.Serializable;

public class MusicLrc implements Serializable{
	private static final long serialVersionUID = -2266465434934535L;
	/**
	 * Starts as true, so a new instance reports isCanTouch() as true until setCanTouch(false) is
	 * called.
	 */
	private boolean canTouch = true;
	private String  lycContent;
	private String  lycDownload;
	private String  lycUrl;
	
	public String getLycContent()
	{
		return lycContent;
	}
	public String getLycDownload()
	{
		return lycDownload;
	}
	public String getLycUrl()
	{
		return lycUrl;
	}
	public boolean isCanTouch()
	{
		return canTouch;
	}
	public void setCanTouch(boolean canTouch)
	{
		this.canTouch = canTouch;
	}

	public void setLycContent(String lycContent)
	{
		this.lycContent = lycContent;
	}

	public void setLycDownload(String lycDownload)
	{
		this.lycDownload = lycDownload;
	}

	public void setLycUrl(String lycUrl)
	{
		this.lycUrl = lycUrl;
	}

}
