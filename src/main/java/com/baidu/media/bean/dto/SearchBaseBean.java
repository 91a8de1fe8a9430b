/*
 * Wraps one search response that fastjson fills from JSON: an error code, metadata, and a result
 * list whose element type depends on the type string. The typed list getters and the is-methods
 * compare type to the AUDIO, MUSIC and NEWS constants, so setType must have run before they give a
 * useful answer. setList returns this so calls can be chained.
 */
package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class SearchBaseBean implements Serializable
{

	public static final String	AUDIO				= "audio";
	public static final String	MUSIC				= "music";
	public static final String	NEWS				= "news";

	private static final long	serialVersionUID	= 5166627073707622186L;
	@JSONField(name = "errno")
	private int					errno;
	/**
	 * 注意：当type为news、music、audio时，list的类型分别为List<NewsSearchBean>、
	 * List<MusicSearchBean>、List<AudioSearchBean>所以注意强转
	 */
	@JSONField(name = "list")
	private List<?>				list;
	@JSONField(name = "logid")
	private String				logid;
	@JSONField(name = "message")
	private String				message;
	@JSONField(name = "raw_text")
	private String				rawText;
	@JSONField(name = "time")
	private int					time;
	@JSONField(name = "type")
	private String				type;
	@JSONField(name = "spend_time")
	private String				spendTime;
	@JSONField(name = "uuid")
	private String				uuid;

	/**
	 * 获取电台列表，建议判断一下type是否为audio，再调用此方法！
	 * 
	 * @return
	 */
	public List<AudioSearchBean> getAudioSearchList()
	{
		// Gives null for any type other than "audio", including a null type. Generics are erased,
		// so the cast does not check elements; a mismatch shows only when an element is read as
		// AudioSearchBean.
		if (!AUDIO.equals(type))
			return null;
		else
			return (List<AudioSearchBean>) list;
	}

	public int getErrno()
	{
		return errno;
	}

	public List<?> getList()
	{
		return list;
	}

	public String getLogid()
	{
		return logid;
	}

	public String getMessage()
	{
		return message;
	}

	/**
	 * 获取音乐列表，建议判断一下type是否为music，再调用此方法！
	 * 
	 * @return
	 */
	public List<MusicSearchBean> getMusicSearchList()
	{
		// Same guard as the audio getter: a type of "news" gives null here rather than handing
		// back the news list cast to music results.
		if (!MUSIC.equals(type))
			return null;
		else
			return (List<MusicSearchBean>) list;
	}

	/**
	 * 获取新闻列表，建议判断一下type是否为news，再调用此方法！
	 * 
	 * @return
	 */
	public List<NewsSearchBean> getNewsSearchList()
	{
		if (!NEWS.equals(type))
			return null;
		else
			return (List<NewsSearchBean>) list;
	}

	public String getRawText()
	{
		return rawText;
	}

	public String getSpendTime()
	{
		return spendTime;
	}

	public int getTime()
	{
		return time;
	}

	/**
	 * audio、music、news
	 * 
	 * @return
	 */
	public String getType()
	{
		return type;
	}

	public String getUuid()
	{
		return uuid;
	}

	/**
	 * 是否为电台
	 * 
	 * @return
	 */
	public boolean isAudio()
	{
		// Putting the constant first makes equals return false instead of throwing when type is
		// null.
		return AUDIO.equals(type);
	}

	/**
	 * 是否为音乐
	 * 
	 * @return
	 */
	public boolean isMusic()
	{
		return MUSIC.equals(type);
	}

	/**
	 * 是否为新闻
	 * 
	 * @return
	 */
	public boolean isNews()
	{
		return NEWS.equals(type);
	}

	public void setErrno(int errno)
	{
		this.errno = errno;
	}

	/**
	 * Unlike the other setters, this one returns the bean itself, so a call can be chained.
	 */
	public SearchBaseBean setList(List<?> list)
	{
		this.list = list;
		return this;
	}

	public void setLogid(String logid)
	{
		this.logid = logid;
	}

	public void setMessage(String message)
	{
		this.message = message;
	}

	public void setRawText(String rawText)
	{
		this.rawText = rawText;
	}

	public void setSpendTime(String spendTime)
	{
		this.spendTime = spendTime;
	}

	public void setTime(int time)
	{
		this.time = time;
	}

	public void setType(String type)
	{
		this.type = type;
	}

	public void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

}
