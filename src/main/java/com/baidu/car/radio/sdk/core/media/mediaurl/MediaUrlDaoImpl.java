package com.baidu.car.radio.sdk.core.media.mediaurl;

import android.database.Cursor;

import androidx.k.a.g;
import androidx.room.ac;
import androidx.room.h;
import androidx.room.i;
import androidx.room.v;
import androidx.room.y;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps MediaUrlBean to rows of media_url. The bean's sourceName is stored in the moduleType
 * column, and every parameter named sourceName is matched against that column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaUrlDaoImpl implements MediaUrlDao {
    private final v __db;

    private final i<MediaUrlBean> __insertionAdapterOfMediaUrl;

    private final h<MediaUrlBean> __deletionAdapterOfMediaUrl;

    // The four statement holders are built once here and reused on every call. Each method passes
    // its statement back to the holder in a finally block.
    private final ac __preparedStmtOfDeleteExpiredBefore;

    private final ac __preparedStmtOfDeleteAll;

    private final ac __preparedStmtOfDeleteByModuleType;

    private final ac __preparedStmtOfDeleteBySourceIdAndModuleType;

    // One converter per DAO, used for the image column in both directions.
    private final ImageConverter __imageConverter = new ImageConverter();

    public MediaUrlDaoImpl(v __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaUrl = new i<MediaUrlBean>(__db) {
            @Override
            public String a() {
                // OR REPLACE means a bean whose (sourceId, moduleType) pair already exists
                // replaces the whole row. Columns are not merged from the old row, so unset bean
                // fields overwrite stored values.
                return "INSERT OR REPLACE INTO `media_url` (`sourceId`,`isResourceAvailable`,`vip`,`playUrl`,`playUrlHq`,`playUrlSq`,`try30sUrl`,`title`,`titleSubtext1`,`titleSubtext2`,`tryBegin`,`tryEnd`,`image`,`isFavorited`,`expireTime`,`quality`,`paymentType`,`isTryResource`,`moduleType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void a(g stmt, MediaUrlBean value) {
                // Placeholder numbers 1 to 19 follow the column list in the SQL above. Reordering
                // either side shifts values into the wrong columns.
                if (value.getSourceId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getSourceId());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0, and reads treat any nonzero value as true.
                _tmp = value.isResourceAvailable() ? 1 : 0;
                stmt.a(2, _tmp);
                stmt.a(3, value.getVip());
                if (value.getPlayUrl() == null) {
                    stmt.a(4);
                } else {
                    stmt.a(4, value.getPlayUrl());
                }
                if (value.getPlayUrlHq() == null) {
                    stmt.a(5);
                } else {
                    stmt.a(5, value.getPlayUrlHq());
                }
                if (value.getPlayUrlSq() == null) {
                    stmt.a(6);
                } else {
                    stmt.a(6, value.getPlayUrlSq());
                }
                if (value.getTry30sUrl() == null) {
                    stmt.a(7);
                } else {
                    stmt.a(7, value.getTry30sUrl());
                }
                if (value.getTitle() == null) {
                    stmt.a(8);
                } else {
                    stmt.a(8, value.getTitle());
                }
                if (value.getTitleSubtext1() == null) {
                    stmt.a(9);
                } else {
                    stmt.a(9, value.getTitleSubtext1());
                }
                if (value.getTitleSubtext2() == null) {
                    stmt.a(10);
                } else {
                    stmt.a(10, value.getTitleSubtext2());
                }
                stmt.a(11, value.getTryBegin());
                stmt.a(12, value.getTryEnd());
                final String _tmp_1;
                // Only the URL returned by getSrc is stored. A null image stores the same as an
                // image without a URL.
                _tmp_1 = __imageConverter.toUrl(value.getImage());
                if (_tmp_1 == null) {
                    stmt.a(13);
                } else {
                    stmt.a(13, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isFavorited() ? 1 : 0;
                stmt.a(14, _tmp_2);
                if (value.getExpireTime() == null) {
                    stmt.a(15);
                } else {
                    stmt.a(15, value.getExpireTime());
                }
                if (value.getQuality() == null) {
                    stmt.a(16);
                } else {
                    stmt.a(16, value.getQuality());
                }
                if (value.getPaymentType() == null) {
                    stmt.a(17);
                } else {
                    stmt.a(17, value.getPaymentType());
                }
                final int _tmp_3;
                _tmp_3 = value.isTryResource() ? 1 : 0;
                stmt.a(18, _tmp_3);
                // sourceName fills moduleType, the second half of the primary key.
                if (value.getSourceName() == null) {
                    stmt.a(19);
                } else {
                    stmt.a(19, value.getSourceName());
                }
            }
        };
        this.__deletionAdapterOfMediaUrl = new h<MediaUrlBean>(__db) {
            @Override
            public String a() {
                // Matches on the full primary key. The binding below puts sourceId first because
                // the SQL names it first.
                return "DELETE FROM `media_url` WHERE `sourceId` = ? AND `moduleType` = ?";
            }

            @Override
            public void a(g stmt, MediaUrlBean value) {
                if (value.getSourceId() == null) {
                    stmt.a(1);
                } else {
                    stmt.a(1, value.getSourceId());
                }
                if (value.getSourceName() == null) {
                    stmt.a(2);
                } else {
                    stmt.a(2, value.getSourceName());
                }
            }
        };
        this.__preparedStmtOfDeleteExpiredBefore = new ac(__db) {
            @Override
            public String a() {
                // Rows whose expireTime is NULL never match, because a comparison with NULL is
                // never true in SQL.
                final String _query = "DELETE FROM media_url WHERE expireTime < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new ac(__db) {
            @Override
            public String a() {
                // No WHERE clause: every row of every module type is removed.
                final String _query = "DELETE FROM media_url";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByModuleType = new ac(__db) {
            @Override
            public String a() {
                // Removes every row of one module type, whatever its sourceId.
                final String _query = "DELETE FROM media_url WHERE moduleType = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySourceIdAndModuleType = new ac(__db) {
            @Override
            public String a() {
                // moduleType comes first here, the reverse of the deletion adapter and the find
                // query. The binding in deleteBySourceIdAndModuleType follows this order.
                final String _query = "DELETE FROM media_url WHERE moduleType = ? AND sourceId = ?";
                return _query;
            }
        };
    }

    public static List<Class<?>> getDependencies() {
        // Immutable empty list: this DAO relies on no other type.
        return Collections.emptyList();
    }

    @Override
    public List<MediaUrlBean> findAll() {
        // No ORDER BY, so row order is whatever SQLite returns. An empty table gives an empty
        // list, never null.
        final String _sql = "SELECT * FROM media_url";
        final y _statement = y.a(_sql, 0);
        __db.i();
        // The finally block closes the cursor on every path, including an exception while mapping
        // a row.
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            // Column positions are looked up once, before the row loop, not per row.
            final int _cursorIndexOfSourceId = androidx.room.b.b_2.b(_cursor, "sourceId");
            final int _cursorIndexOfIsResourceAvailable = androidx.room.b.b_2.b(_cursor, "isResourceAvailable");
            final int _cursorIndexOfVip = androidx.room.b.b_2.b(_cursor, "vip");
            final int _cursorIndexOfPlayUrl = androidx.room.b.b_2.b(_cursor, "playUrl");
            final int _cursorIndexOfPlayUrlHq = androidx.room.b.b_2.b(_cursor, "playUrlHq");
            final int _cursorIndexOfPlayUrlSq = androidx.room.b.b_2.b(_cursor, "playUrlSq");
            final int _cursorIndexOfTry30sUrl = androidx.room.b.b_2.b(_cursor, "try30sUrl");
            final int _cursorIndexOfTitle = androidx.room.b.b_2.b(_cursor, "title");
            final int _cursorIndexOfTitleSubtext1 = androidx.room.b.b_2.b(_cursor, "titleSubtext1");
            final int _cursorIndexOfTitleSubtext2 = androidx.room.b.b_2.b(_cursor, "titleSubtext2");
            final int _cursorIndexOfTryBegin = androidx.room.b.b_2.b(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = androidx.room.b.b_2.b(_cursor, "tryEnd");
            final int _cursorIndexOfImage = androidx.room.b.b_2.b(_cursor, "image");
            final int _cursorIndexOfIsFavorited = androidx.room.b.b_2.b(_cursor, "isFavorited");
            final int _cursorIndexOfExpireTime = androidx.room.b.b_2.b(_cursor, "expireTime");
            final int _cursorIndexOfQuality = androidx.room.b.b_2.b(_cursor, "quality");
            final int _cursorIndexOfPaymentType = androidx.room.b.b_2.b(_cursor, "paymentType");
            final int _cursorIndexOfIsTryResource = androidx.room.b.b_2.b(_cursor, "isTryResource");
            final int _cursorIndexOfModuleType = androidx.room.b.b_2.b(_cursor, "moduleType");
            // Presized to the row count, so the list is never grown while looping.
            final List<MediaUrlBean> _result = new ArrayList<MediaUrlBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MediaUrlBean _item;
                _item = new MediaUrlBean();
                final String _tmpSourceId;
                // Only nullable text columns are null-checked. The INTEGER columns are declared
                // NOT NULL and are read directly.
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null;
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                _item.setSourceId(_tmpSourceId);
                final boolean _tmpIsResourceAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResourceAvailable);
                _tmpIsResourceAvailable = _tmp != 0;
                _item.setResourceAvailable(_tmpIsResourceAvailable);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _item.setVip(_tmpVip);
                final String _tmpPlayUrl;
                if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _tmpPlayUrl = null;
                } else {
                    _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
                }
                _item.setPlayUrl(_tmpPlayUrl);
                final String _tmpPlayUrlHq;
                if (_cursor.isNull(_cursorIndexOfPlayUrlHq)) {
                    _tmpPlayUrlHq = null;
                } else {
                    _tmpPlayUrlHq = _cursor.getString(_cursorIndexOfPlayUrlHq);
                }
                _item.setPlayUrlHq(_tmpPlayUrlHq);
                final String _tmpPlayUrlSq;
                if (_cursor.isNull(_cursorIndexOfPlayUrlSq)) {
                    _tmpPlayUrlSq = null;
                } else {
                    _tmpPlayUrlSq = _cursor.getString(_cursorIndexOfPlayUrlSq);
                }
                _item.setPlayUrlSq(_tmpPlayUrlSq);
                final String _tmpTry30sUrl;
                if (_cursor.isNull(_cursorIndexOfTry30sUrl)) {
                    _tmpTry30sUrl = null;
                } else {
                    _tmpTry30sUrl = _cursor.getString(_cursorIndexOfTry30sUrl);
                }
                _item.setTry30sUrl(_tmpTry30sUrl);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _item.setTitle(_tmpTitle);
                final String _tmpTitleSubtext1;
                if (_cursor.isNull(_cursorIndexOfTitleSubtext1)) {
                    _tmpTitleSubtext1 = null;
                } else {
                    _tmpTitleSubtext1 = _cursor.getString(_cursorIndexOfTitleSubtext1);
                }
                _item.setTitleSubtext1(_tmpTitleSubtext1);
                final String _tmpTitleSubtext2;
                if (_cursor.isNull(_cursorIndexOfTitleSubtext2)) {
                    _tmpTitleSubtext2 = null;
                } else {
                    _tmpTitleSubtext2 = _cursor.getString(_cursorIndexOfTitleSubtext2);
                }
                _item.setTitleSubtext2(_tmpTitleSubtext2);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _item.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _item.setTryEnd(_tmpTryEnd);
                final String _tmpTmp;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpTmp = null;
                } else {
                    _tmpTmp = _cursor.getString(_cursorIndexOfImage);
                }
                final MediaUrlBean.Image _tmpImage;
                // A NULL image column still becomes a non-null Image whose URL is null. A bean
                // saved with a null image therefore does not read back as null.
                _tmpImage = __imageConverter.toImage(_tmpTmp);
                _item.setImage(_tmpImage);
                final boolean _tmpIsFavorited;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorited);
                _tmpIsFavorited = _tmp_1 != 0;
                _item.setFavorited(_tmpIsFavorited);
                final String _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
                }
                _item.setExpireTime(_tmpExpireTime);
                final String _tmpQuality;
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpQuality = null;
                } else {
                    _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                }
                _item.setQuality(_tmpQuality);
                final String _tmpPaymentType;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPaymentType = null;
                } else {
                    _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _item.setPaymentType(_tmpPaymentType);
                final boolean _tmpIsTryResource;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTryResource);
                _tmpIsTryResource = _tmp_2 != 0;
                _item.setTryResource(_tmpIsTryResource);
                final String _tmpSourceName;
                if (_cursor.isNull(_cursorIndexOfModuleType)) {
                    _tmpSourceName = null;
                } else {
                    // moduleType is read back into sourceName, the reverse of the insert mapping.
                    _tmpSourceName = _cursor.getString(_cursorIndexOfModuleType);
                }
                _item.setSourceName(_tmpSourceName);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public MediaUrlBean findBySourceIdAndModuleType(String sourceId, String sourceName) {
        // The WHERE clause covers the whole primary key, so at most one row can match.
        final String _sql = "SELECT * FROM media_url WHERE sourceId = ? AND moduleType = ?";
        final y _statement = y.a(_sql, 2);
        int _argIndex = 1;
        if (sourceId == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, sourceId);
        }
        _argIndex = 2;
        if (sourceName == null) {
            _statement.a(_argIndex);
        } else {
            _statement.a(_argIndex, sourceName);
        }
        __db.i();
        final Cursor _cursor = androidx.room.b.c_2.a(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSourceId = androidx.room.b.b_2.b(_cursor, "sourceId");
            final int _cursorIndexOfIsResourceAvailable = androidx.room.b.b_2.b(_cursor, "isResourceAvailable");
            final int _cursorIndexOfVip = androidx.room.b.b_2.b(_cursor, "vip");
            final int _cursorIndexOfPlayUrl = androidx.room.b.b_2.b(_cursor, "playUrl");
            final int _cursorIndexOfPlayUrlHq = androidx.room.b.b_2.b(_cursor, "playUrlHq");
            final int _cursorIndexOfPlayUrlSq = androidx.room.b.b_2.b(_cursor, "playUrlSq");
            final int _cursorIndexOfTry30sUrl = androidx.room.b.b_2.b(_cursor, "try30sUrl");
            final int _cursorIndexOfTitle = androidx.room.b.b_2.b(_cursor, "title");
            final int _cursorIndexOfTitleSubtext1 = androidx.room.b.b_2.b(_cursor, "titleSubtext1");
            final int _cursorIndexOfTitleSubtext2 = androidx.room.b.b_2.b(_cursor, "titleSubtext2");
            final int _cursorIndexOfTryBegin = androidx.room.b.b_2.b(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = androidx.room.b.b_2.b(_cursor, "tryEnd");
            final int _cursorIndexOfImage = androidx.room.b.b_2.b(_cursor, "image");
            final int _cursorIndexOfIsFavorited = androidx.room.b.b_2.b(_cursor, "isFavorited");
            final int _cursorIndexOfExpireTime = androidx.room.b.b_2.b(_cursor, "expireTime");
            final int _cursorIndexOfQuality = androidx.room.b.b_2.b(_cursor, "quality");
            final int _cursorIndexOfPaymentType = androidx.room.b.b_2.b(_cursor, "paymentType");
            final int _cursorIndexOfIsTryResource = androidx.room.b.b_2.b(_cursor, "isTryResource");
            final int _cursorIndexOfModuleType = androidx.room.b.b_2.b(_cursor, "moduleType");
            final MediaUrlBean _result;
            // With no matching row the result is null, not an empty bean.
            if(_cursor.moveToFirst()) {
                _result = new MediaUrlBean();
                final String _tmpSourceId;
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null;
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                _result.setSourceId(_tmpSourceId);
                final boolean _tmpIsResourceAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResourceAvailable);
                _tmpIsResourceAvailable = _tmp != 0;
                _result.setResourceAvailable(_tmpIsResourceAvailable);
                final int _tmpVip;
                _tmpVip = _cursor.getInt(_cursorIndexOfVip);
                _result.setVip(_tmpVip);
                final String _tmpPlayUrl;
                if (_cursor.isNull(_cursorIndexOfPlayUrl)) {
                    _tmpPlayUrl = null;
                } else {
                    _tmpPlayUrl = _cursor.getString(_cursorIndexOfPlayUrl);
                }
                _result.setPlayUrl(_tmpPlayUrl);
                final String _tmpPlayUrlHq;
                if (_cursor.isNull(_cursorIndexOfPlayUrlHq)) {
                    _tmpPlayUrlHq = null;
                } else {
                    _tmpPlayUrlHq = _cursor.getString(_cursorIndexOfPlayUrlHq);
                }
                _result.setPlayUrlHq(_tmpPlayUrlHq);
                final String _tmpPlayUrlSq;
                if (_cursor.isNull(_cursorIndexOfPlayUrlSq)) {
                    _tmpPlayUrlSq = null;
                } else {
                    _tmpPlayUrlSq = _cursor.getString(_cursorIndexOfPlayUrlSq);
                }
                _result.setPlayUrlSq(_tmpPlayUrlSq);
                final String _tmpTry30sUrl;
                if (_cursor.isNull(_cursorIndexOfTry30sUrl)) {
                    _tmpTry30sUrl = null;
                } else {
                    _tmpTry30sUrl = _cursor.getString(_cursorIndexOfTry30sUrl);
                }
                _result.setTry30sUrl(_tmpTry30sUrl);
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                _result.setTitle(_tmpTitle);
                final String _tmpTitleSubtext1;
                if (_cursor.isNull(_cursorIndexOfTitleSubtext1)) {
                    _tmpTitleSubtext1 = null;
                } else {
                    _tmpTitleSubtext1 = _cursor.getString(_cursorIndexOfTitleSubtext1);
                }
                _result.setTitleSubtext1(_tmpTitleSubtext1);
                final String _tmpTitleSubtext2;
                if (_cursor.isNull(_cursorIndexOfTitleSubtext2)) {
                    _tmpTitleSubtext2 = null;
                } else {
                    _tmpTitleSubtext2 = _cursor.getString(_cursorIndexOfTitleSubtext2);
                }
                _result.setTitleSubtext2(_tmpTitleSubtext2);
                final int _tmpTryBegin;
                _tmpTryBegin = _cursor.getInt(_cursorIndexOfTryBegin);
                _result.setTryBegin(_tmpTryBegin);
                final int _tmpTryEnd;
                _tmpTryEnd = _cursor.getInt(_cursorIndexOfTryEnd);
                _result.setTryEnd(_tmpTryEnd);
                final String _tmpTmp;
                if (_cursor.isNull(_cursorIndexOfImage)) {
                    _tmpTmp = null;
                } else {
                    _tmpTmp = _cursor.getString(_cursorIndexOfImage);
                }
                final MediaUrlBean.Image _tmpImage;
                _tmpImage = __imageConverter.toImage(_tmpTmp);
                _result.setImage(_tmpImage);
                final boolean _tmpIsFavorited;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsFavorited);
                _tmpIsFavorited = _tmp_1 != 0;
                _result.setFavorited(_tmpIsFavorited);
                final String _tmpExpireTime;
                if (_cursor.isNull(_cursorIndexOfExpireTime)) {
                    _tmpExpireTime = null;
                } else {
                    _tmpExpireTime = _cursor.getString(_cursorIndexOfExpireTime);
                }
                _result.setExpireTime(_tmpExpireTime);
                final String _tmpQuality;
                if (_cursor.isNull(_cursorIndexOfQuality)) {
                    _tmpQuality = null;
                } else {
                    _tmpQuality = _cursor.getString(_cursorIndexOfQuality);
                }
                _result.setQuality(_tmpQuality);
                final String _tmpPaymentType;
                if (_cursor.isNull(_cursorIndexOfPaymentType)) {
                    _tmpPaymentType = null;
                } else {
                    _tmpPaymentType = _cursor.getString(_cursorIndexOfPaymentType);
                }
                _result.setPaymentType(_tmpPaymentType);
                final boolean _tmpIsTryResource;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfIsTryResource);
                _tmpIsTryResource = _tmp_2 != 0;
                _result.setTryResource(_tmpIsTryResource);
                final String _tmpSourceName;
                if (_cursor.isNull(_cursorIndexOfModuleType)) {
                    _tmpSourceName = null;
                } else {
                    _tmpSourceName = _cursor.getString(_cursorIndexOfModuleType);
                }
                _result.setSourceName(_tmpSourceName);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.a();
        }
    }

    @Override
    public void deleteExpiredBefore(int currentTimestamp) {
        __db.i();
        final g _stmt = __preparedStmtOfDeleteExpiredBefore.c();
        int _argIndex = 1;
        // currentTimestamp is bound as an int and compared against the expireTime column.
        _stmt.a(_argIndex, currentTimestamp);
        __db.j();
        try {
            _stmt.a();
            // Reached only when the statement above completed without throwing. The finally calls
            // run in both cases.
            __db.n();
        } finally {
            __db.k();
            __preparedStmtOfDeleteExpiredBefore.a(_stmt);
        }
    }

    @Override
    public void deleteByModuleType(String sourceName) {
        __db.i();
        // A statement taken from the holder here must be handed back in the finally block below,
        // which happens even on failure.
        final g _stmt = __preparedStmtOfDeleteByModuleType.c();
        int _argIndex = 1;
        if (sourceName == null) {
            _stmt.a(_argIndex);
        } else {
            _stmt.a(_argIndex, sourceName);
        }
        __db.j();
        try {
            _stmt.a();
            __db.n();
        } finally {
            __db.k();
            __preparedStmtOfDeleteByModuleType.a(_stmt);
        }
    }

    @Override
    public void delete(MediaUrlBean mediaUrl) {
        __db.i();
        __db.j();
        try {
            // Only the bean's sourceId and sourceName are used. Other fields are ignored, and a
            // bean with no matching row removes nothing.
            __deletionAdapterOfMediaUrl.a(mediaUrl);
            __db.n();
        } finally {
            __db.k();
        }
    }

    @Override
    public void insertAll(List<MediaUrlBean> mediaUrls) {
        __db.i();
        __db.j();
        try {
            // The whole list is handled in one call inside the same try. The next call is reached
            // only when every bean was written without an exception.
            __insertionAdapterOfMediaUrl.a(mediaUrls);
            __db.n();
        } finally {
            __db.k();
        }
    }

    @Override
    public void deleteAll() {
        __db.i();
        final g _stmt = __preparedStmtOfDeleteAll.c();
        __db.j();
        try {
            // Reaching the next call only after success holds here too. A failing delete skips it
            // but still runs the finally block.
            _stmt.a();
            __db.n();
        } finally {
            __db.k();
            __preparedStmtOfDeleteAll.a(_stmt);
        }
    }

    @Override
    public void deleteBySourceIdAndModuleType(String sourceId, String sourceName) {
        __db.i();
        final g _stmt = __preparedStmtOfDeleteBySourceIdAndModuleType.c();
        int _argIndex = 1;
        // Index 1 takes sourceName because the query names moduleType first. Swapping the two
        // would match rows by the wrong columns.
        if (sourceName == null) {
            _stmt.a(_argIndex);
        } else {
            _stmt.a(_argIndex, sourceName);
        }
        _argIndex = 2;
        if (sourceId == null) {
            _stmt.a(_argIndex);
        } else {
            _stmt.a(_argIndex, sourceId);
        }
        __db.j();
        try {
            _stmt.a();
            __db.n();
        } finally {
            __db.k();
            __preparedStmtOfDeleteBySourceIdAndModuleType.a(_stmt);
        }
    }
}
