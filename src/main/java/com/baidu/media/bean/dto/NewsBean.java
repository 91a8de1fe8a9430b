package com.baidu.media.bean.dto;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * Holds one news item; NewsDetailBean repeats these fields and adds messageId, provider and
 * streamFormat, but the two classes share no supertype, so a change here is not reflected there.
 */
public class NewsBean implements Serializable
{
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long	serialVersionUID	= 1898987242228422012L;
    @JSONField(name = "title")
	private String title;
	@JSONField(name = "subtitle")
	private String subtitle;
	@JSONField(name = "id")
	private String id;
	@JSONField(name = "source")
	private String source;
	@JSONField(name = "url")
	private String url;
	/**
	 * Time values are kept as raw strings; nothing in this class parses, validates or orders them.
	 */
	@JSONField(name = "publish_time")
	private String publishTime;
	@JSONField(name = "catalog_id")
	private String catalogId;
	/**
	 * These int fields default to 0 when never set, so a 0 cannot be told apart from an absent
	 * value.
	 */
	@JSONField(name = "duration")
	private int duration;
	@JSONField(name = "hot")
	private int hot;
	@JSONField(name = "favorite")
	private int favorite;
	@JSONField(name = "catalog_name")
	private String catalogName;
	@JSONField(name = "cover_url")
	private String coverUrl;
	@JSONField(name = "update_time")
	private String updateTime;
	/**
	 * A separate string from publishTime and updateTime; none of the time fields is derived from
	 * another here.
	 */
	@JSONField(name = "human_time")
	private String humanTime;

	/**
	 * @return the title
	 */

	public String getTitle()
	{
		return title;
	}

	/**
	 * @return the subtitle
	 */
	public String getSubtitle()
	{
		return subtitle;
	}

	/**
	 * @return the id
	 */
	public String getId()
	{
		return id;
	}

	/**
	 * @return the source
	 */
	public String getSource()
	{
		return source;
	}

	/**
	 * @return the url
	 */
	public String getUrl()
	{
		return url;
	}

	/**
	 * @return the publishTime
	 */
	public String getPublishTime()
	{
		return publishTime;
	}

	/**
	 * @return the catalogId
	 */
	public String getCatalogId()
	{
		return catalogId;
	}

	/**
	 * @return the duration
	 */
	public int getDuration()
	{
		return duration;
	}

	/**
	 * @return the hot
	 */
	public int getHot()
	{
		return hot;
	}

	/**
	 * @return the favorite
	 */
	public int getFavorite()
	{
		return favorite;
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
	 * @return the updateTime
	 */
	public String getUpdateTime()
	{
		return updateTime;
	}

	/**
	 * @return the humanTime
	 */
	public String getHumanTime()
	{
		return humanTime;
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
	 * @param subtitle
	 *            the subtitle to set
	 */
	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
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
	 * @param source
	 *            the source to set
	 */
	public void setSource(String source)
	{
		this.source = source;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url)
	{
		this.url = url;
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
	 * @param catalogId
	 *            the catalogId to set
	 */
	public void setCatalogId(String catalogId)
	{
		this.catalogId = catalogId;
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
	 * @param hot
	 *            the hot to set
	 */
	public void setHot(int hot)
	{
		this.hot = hot;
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
	 * @param updateTime
	 *            the updateTime to set
	 */
	public void setUpdateTime(String updateTime)
	{
		this.updateTime = updateTime;
	}

	/**
	 * @param humanTime
	 *            the humanTime to set
	 */
	public void setHumanTime(String humanTime)
	{
		this.humanTime = humanTime;
	}

}
