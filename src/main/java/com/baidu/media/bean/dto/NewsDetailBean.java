package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Holds the NewsBean fields plus messageId, provider and streamFormat; there is no inheritance
 * between the two, so a field added to one must be added to the other by hand.
 */
public class NewsDetailBean implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 6972023793367704376L;
	@JSONField(name = "catalog_id")
	private String catalogId;
	@JSONField(name = "catalog_name")
	private String catalogName;
	@JSONField(name = "cover_url")
	private String coverUrl;
	/**
	 * These int fields default to 0 when never set, so a 0 cannot be told apart from an absent
	 * value.
	 */
	@JSONField(name = "duration")
	private int duration;
	@JSONField(name = "favorite")
	private int favorite;
	@JSONField(name = "hot")
	private int hot;
	@JSONField(name = "human_time")
	private String humanTime;
	@JSONField(name = "id")
	private String id;
	/**
	 * Shares its name with a NewsSearchBean field, but nothing in these classes copies values
	 * between the two.
	 */
	@JSONField(name = "message_id")
	private String messageId;
	@JSONField(name = "provider")
	private String provider;
	/**
	 * Time values are kept as raw strings; nothing in this class parses, validates or orders them.
	 */
	@JSONField(name = "publish_time")
	private String publishTime;
	@JSONField(name = "source")
	private String source;
	@JSONField(name = "stream_format")
	private String streamFormat;
	@JSONField(name = "subtitle")
	private String subtitle;
	@JSONField(name = "title")
	private String title;
	@JSONField(name = "update_time")
	private String updateTime;
	@JSONField(name = "url")
	private String url;

	/**
	 * @return the catalogId
	 */
	public String getCatalogId()
	{
		return catalogId;
	}

	/**
	 * @return the catalogName
	 */
	public String getCatalogName()
	{
		return catalogName;
	}

	/**
	 * @return the coverUrl
	 */
	public String getCoverUrl()
	{
		return coverUrl;
	}

	/**
	 * @return the duration
	 */
	public int getDuration()
	{
		return duration;
	}

	/**
	 * @return the favorite
	 */
	public int getFavorite()
	{
		return favorite;
	}

	/**
	 * @return the hot
	 */
	public int getHot()
	{
		return hot;
	}

	/**
	 * @return the humanTime
	 */
	public String getHumanTime()
	{
		return humanTime;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the messageId
	 */
	public String getMessageId()
	{
		return messageId;
	}

	/**
	 * @return the provider
	 */
	public String getProvider()
	{
		return provider;
	}

	/**
	 * @return the publishTime
	 */
	public String getPublishTime()
	{
		return publishTime;
	}

	/**
	 * @return the source
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * @return the streamFormat
	 */
	public String getStreamFormat()
	{
		return streamFormat;
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle()
	{
		return subtitle;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @return the updateTime
	 */
	public String getUpdateTime()
	{
		return updateTime;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @param catalogId
	 *            the catalogId to set
	 */
	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
	}

	/**
	 * @param catalogName
	 *            the catalogName to set
	 */
	public void setCatalogName(String catalogName)
	{
		this.catalogName = catalogName;
	}

	/**
	 * @param coverUrl
	 *            the coverUrl to set
	 */
	public void setCoverUrl(String coverUrl)
	{
		this.coverUrl = coverUrl;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	/**
	 * @param favorite
	 *            the favorite to set
	 */
	public void setFavorite(int favorite)
	{
		this.favorite = favorite;
	}

	/**
	 * @param hot
	 *            the hot to set
	 */
	public void setHot(int hot)
	{
		this.hot = hot;
	}

	/**
	 * @param humanTime
	 *            the humanTime to set
	 */
	public void setHumanTime(String humanTime)
	{
		this.humanTime = humanTime;
	}

	/**
	 * @param id
	 *            the id to set
	 */
	public void setId(String id)
	{
		this.id = id;
	}

	/**
	 * @param messageId
	 *            the messageId to set
	 */
	public void setMessageId(String messageId)
	{
		this.messageId = messageId;
	}

	/**
	 * @param provider
	 *            the provider to set
	 */
	public void setProvider(String provider)
	{
		this.provider = provider;
	}

	/**
	 * @param publishTime
	 *            the publishTime to set
	 */
	public void setPublishTime(String publishTime)
	{
		this.publishTime = publishTime;
	}

	/**
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * @param streamFormat
	 *            the streamFormat to set
	 */
	public void setStreamFormat(String streamFormat)
	{
		this.streamFormat = streamFormat;
	}

	/**
	 * @param subtitle
	 *            the subtitle to set
	 */
	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url)
	{
		this.url = url;
	}

}
