/*
 * Implements MediaUrlDao against the media_url table through a RoomDatabase handle, turning each
 * MediaUrlBean field into one column and back. The constructor prepares one insert adapter, one
 * delete adapter and four reusable delete statements. Each write method acquires its statement,
 * binds arguments, runs it inside a transaction it begins and ends itself, and then releases the
 * statement. Both read methods share one row-to-bean mapping, in which the bean's sourceName lives
 * in the moduleType column and the image is stored as URL text through the shared ImageConverter.
 * Booleans are stored as integers, and rows are keyed by the pair sourceId, moduleType.
 */
package com.baidu.car.radio.sdk.core.media.mediaurl;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.baidu.car.radio.sdk.net.http.mediaurl.MediaUrlBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MediaUrlDaoImpl implements MediaUrlDao {
    // Every statement runs on this database, and its transaction methods bracket each write; it
    // also supplies the query and assertion helpers used below.
    private final RoomDatabase __db;

    // Writes a whole bean as a row with INSERT OR REPLACE. A bean whose sourceId and moduleType
    // pair already exists overwrites that row instead of failing.
    private final EntityInsertionAdapter<MediaUrlBean> __insertionAdapterOfMediaUrl;

    // Deletes by the key pair read from a bean; every other field of the bean is ignored.
    private final EntityDeletionOrUpdateAdapter<MediaUrlBean> __deletionAdapterOfMediaUrl;

    // These four are pooled statements: acquire hands out a compiled statement and release returns
    // it, so each acquire below is matched by a release in a finally block.
    private final SharedSQLiteStatement __preparedStmtOfDeleteExpiredBefore;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement __preparedStmtOfDeleteByModuleType;

    private final SharedSQLiteStatement __preparedStmtOfDeleteBySourceIdAndModuleType;

    // One converter is shared by the insert binding and both readers; it holds no state of its
    // own.
    private final ImageConverter __imageConverter = new ImageConverter();

    public MediaUrlDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMediaUrl = new EntityInsertionAdapter<MediaUrlBean>(__db) {
            @Override
            public String createQuery() {
                // The column list fixes the bind positions used below: position n in bind must be
                // the n-th column here, e.g. image is 13th and moduleType is 19th. Adding a column
                // means changing the list, the placeholder count and bind together.
                return "INSERT OR REPLACE INTO `media_url` (`sourceId`,`isResourceAvailable`,`vip`,`playUrl`,`playUrlHq`,`playUrlSq`,`try30sUrl`,`title`,`titleSubtext1`,`titleSubtext2`,`tryBegin`,`tryEnd`,`image`,`isFavorited`,`expireTime`,`quality`,`paymentType`,`isTryResource`,`moduleType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaUrlBean value) {
                // Nullable strings bind NULL instead of calling bindString with null. The schema
                // declares sourceId and moduleType NOT NULL, but this binding passes a null
                // through unchanged and leaves the outcome to the database.
                if (value.getSourceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSourceId());
                }
                final int _tmp;
                // Booleans are stored as 1 or 0; the readers turn any nonzero integer back into
                // true.
                _tmp = value.isResourceAvailable() ? 1 : 0;
                stmt.bindLong(2, _tmp);
                // int fields such as vip, tryBegin and tryEnd widen losslessly to the long that
                // bindLong takes.
                stmt.bindLong(3, value.getVip());
                if (value.getPlayUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getPlayUrl());
                }
                if (value.getPlayUrlHq() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPlayUrlHq());
                }
                if (value.getPlayUrlSq() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPlayUrlSq());
                }
                if (value.getTry30sUrl() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTry30sUrl());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getTitle());
                }
                if (value.getTitleSubtext1() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTitleSubtext1());
                }
                if (value.getTitleSubtext2() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getTitleSubtext2());
                }
                stmt.bindLong(11, value.getTryBegin());
                stmt.bindLong(12, value.getTryEnd());
                final String _tmp_1;
                // Only the image URL is persisted. toUrl returns null for a missing Image, which
                // then binds NULL, and any other Image fields are dropped.
                _tmp_1 = __imageConverter.toUrl(value.getImage());
                if (_tmp_1 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_1);
                }
                final int _tmp_2;
                _tmp_2 = value.isFavorited() ? 1 : 0;
                stmt.bindLong(14, _tmp_2);
                if (value.getExpireTime() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getExpireTime());
                }
                if (value.getQuality() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getQuality());
                }
                if (value.getPaymentType() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getPaymentType());
                }
                final int _tmp_3;
                _tmp_3 = value.isTryResource() ? 1 : 0;
                stmt.bindLong(18, _tmp_3);
                // The bean's sourceName is written into the moduleType column at position 19.
                if (value.getSourceName() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getSourceName());
                }
            }
        };
        this.__deletionAdapterOfMediaUrl = new EntityDeletionOrUpdateAdapter<MediaUrlBean>(__db) {
            @Override
            public String createQuery() {
                // Matches on both key columns. A NULL bound for either never equals anything in
                // SQL, so such a bean deletes no row.
                return "DELETE FROM `media_url` WHERE `sourceId` = ? AND `moduleType` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MediaUrlBean value) {
                if (value.getSourceId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSourceId());
                }
                if (value.getSourceName() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSourceName());
                }
            }
        };
        this.__preparedStmtOfDeleteExpiredBefore = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The bound value is the int passed to deleteExpiredBefore, compared with the
                // stored expireTime column.
                final String _query = "DELETE FROM media_url WHERE expireTime < ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM media_url";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByModuleType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM media_url WHERE moduleType = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteBySourceIdAndModuleType = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The placeholders are moduleType first, then sourceId, which is the reverse of
                // the method's parameter order; deleteBySourceIdAndModuleType binds in this SQL
                // order.
                final String _query = "DELETE FROM media_url WHERE moduleType = ? AND sourceId = ?";
                return _query;
            }
        };
    }

    // No type-converter classes are required, because ImageConverter is created directly in a
    // field. The database implementation reports this list for the DAO.
    public static List<Class<?>> getDependencies() {
        return Collections.emptyList();
    }

    @Override
    public List<MediaUrlBean> findAll() {
        final String _sql = "SELECT * FROM media_url";
        // Takes a pooled query object with zero arguments; it is released in the finally block
        // together with the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // This Room check rejects the blocking call while a suspending transaction is in progress.
        __db.assertNotSuspendingTransaction();
        // false asks for no in-memory copy of the cursor, and null passes no cancellation signal,
        // so the cursor reads the database directly until it is closed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are resolved by name once, before the loop. A missing column throws
            // instead of silently reading another field.
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfIsResourceAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResourceAvailable");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
            final int _cursorIndexOfPlayUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrlHq");
            final int _cursorIndexOfPlayUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrlSq");
            final int _cursorIndexOfTry30sUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "try30sUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleSubtext1 = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSubtext1");
            final int _cursorIndexOfTitleSubtext2 = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSubtext2");
            final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfIsFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorited");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
            final int _cursorIndexOfIsTryResource = CursorUtil.getColumnIndexOrThrow(_cursor, "isTryResource");
            final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
            // The list is sized by the row count; an empty table yields an empty list, never null.
            final List<MediaUrlBean> _result = new ArrayList<MediaUrlBean>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final MediaUrlBean _item;
                _item = new MediaUrlBean();
                final String _tmpSourceId;
                // Each nullable text column maps NULL to a null field explicitly before reading
                // the string.
                if (_cursor.isNull(_cursorIndexOfSourceId)) {
                    _tmpSourceId = null;
                } else {
                    _tmpSourceId = _cursor.getString(_cursorIndexOfSourceId);
                }
                _item.setSourceId(_tmpSourceId);
                final boolean _tmpIsResourceAvailable;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsResourceAvailable);
                // Any nonzero integer becomes true, e.g. a stored 1 or 2 both read as true, and 0
                // reads as false.
                _tmpIsResourceAvailable = _tmp != 0;
                _item.setResourceAvailable(_tmpIsResourceAvailable);
                final int _tmpVip;
                // NOT NULL integer columns are read with getInt without a null check.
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
                // toImage always returns a new Image. A row whose image is NULL therefore yields
                // an Image with a null src rather than a null image, so a bean saved without an
                // image reads back with an empty Image.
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
                    _tmpSourceName = _cursor.getString(_cursorIndexOfModuleType);
                }
                // moduleType is read back into sourceName, mirroring bind position 19 on insert.
                _item.setSourceName(_tmpSourceName);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed and the pooled query released on every path, including
            // exceptions thrown while mapping.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MediaUrlBean findBySourceIdAndModuleType(String sourceId, String sourceName) {
        final String _sql = "SELECT * FROM media_url WHERE sourceId = ? AND moduleType = ?";
        // Two placeholders: index 1 is sourceId and index 2 is moduleType, matching the order in
        // the SQL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        // A null argument binds NULL, and sourceId = NULL is never true, so the method then
        // returns null.
        if (sourceId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sourceId);
        }
        _argIndex = 2;
        if (sourceName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, sourceName);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
            final int _cursorIndexOfIsResourceAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "isResourceAvailable");
            final int _cursorIndexOfVip = CursorUtil.getColumnIndexOrThrow(_cursor, "vip");
            final int _cursorIndexOfPlayUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrl");
            final int _cursorIndexOfPlayUrlHq = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrlHq");
            final int _cursorIndexOfPlayUrlSq = CursorUtil.getColumnIndexOrThrow(_cursor, "playUrlSq");
            final int _cursorIndexOfTry30sUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "try30sUrl");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfTitleSubtext1 = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSubtext1");
            final int _cursorIndexOfTitleSubtext2 = CursorUtil.getColumnIndexOrThrow(_cursor, "titleSubtext2");
            final int _cursorIndexOfTryBegin = CursorUtil.getColumnIndexOrThrow(_cursor, "tryBegin");
            final int _cursorIndexOfTryEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "tryEnd");
            final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
            final int _cursorIndexOfIsFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorited");
            final int _cursorIndexOfExpireTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expireTime");
            final int _cursorIndexOfQuality = CursorUtil.getColumnIndexOrThrow(_cursor, "quality");
            final int _cursorIndexOfPaymentType = CursorUtil.getColumnIndexOrThrow(_cursor, "paymentType");
            final int _cursorIndexOfIsTryResource = CursorUtil.getColumnIndexOrThrow(_cursor, "isTryResource");
            final int _cursorIndexOfModuleType = CursorUtil.getColumnIndexOrThrow(_cursor, "moduleType");
            final MediaUrlBean _result;
            // Only the first row is read; with the primary key on (sourceId, moduleType), at most
            // one row can match anyway.
            if(_cursor.moveToFirst()) {
                // This uses the same field mapping as findAll, so a change to one must be made in
                // the other.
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
                // No matching row, including any null argument, gives a null result.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteExpiredBefore(int currentTimestamp) {
        // The argument is bound before the transaction starts, and rows whose expireTime is less
        // than it are removed. The delete runs in its own transaction, which commits only if
        // setTransactionSuccessful is reached.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpiredBefore.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, currentTimestamp);
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction commits if the transaction was marked successful and rolls back
            // otherwise, e.g. when executeUpdateDelete throws. The statement then goes back to the
            // pool.
            __db.endTransaction();
            __preparedStmtOfDeleteExpiredBefore.release(_stmt);
        }
    }

    @Override
    public void deleteByModuleType(String sourceName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByModuleType.acquire();
        int _argIndex = 1;
        // A null sourceName binds NULL, which matches no row, so nothing is deleted.
        if (sourceName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sourceName);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByModuleType.release(_stmt);
        }
    }

    @Override
    public void delete(MediaUrlBean mediaUrl) {
        // The adapter binds the bean's sourceId and sourceName into the key-pair DELETE. A bean
        // with no matching row changes nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfMediaUrl.handle(mediaUrl);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<MediaUrlBean> mediaUrls) {
        // All beans go in within one transaction, so if any insert throws, none of the list is
        // kept. A key pair that repeats, in the table or within the list, is replaced, and the
        // later bean in list order wins. An empty list commits without changes.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfMediaUrl.insert(mediaUrls);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // Removes every media_url row without touching the schema. Unlike clearAllTables in the
        // database class, it runs no checkpoint or VACUUM.
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteBySourceIdAndModuleType(String sourceId, String sourceName) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBySourceIdAndModuleType.acquire();
        int _argIndex = 1;
        // moduleType is bound first because the SQL lists it first; swapping these would compare
        // sourceId against the moduleType column.
        if (sourceName == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sourceName);
        }
        _argIndex = 2;
        if (sourceId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, sourceId);
        }
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteBySourceIdAndModuleType.release(_stmt);
        }
    }
}
