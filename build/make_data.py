#!/usr/bin/env python3
"""Remakes the bundled data: src/main/assets/loibaihat.db (table songs) and
src/main/assets/data/100.tmp, the lyrics that LyricsFileStore.getLyric reads.

Each lyric is stored as a zlib stream of the Base64 of its UTF-8 text. The song's youtube_id
locates it: the first digit is the number of digits of the compressed size, then the offset,
then the size. Songs are grouped by no in files of 100 (no 1-100 in 100.tmp)."""
import base64, os, sqlite3, unicodedata, zlib

ASSETS = os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets')

# name, author, type, updated_at, lyric (lines)
SONGS = [
    ('Bèo dạt mây trôi', 'Dân ca Quan họ', 0, 1700000100, ['Bèo dạt mây trôi chốn xa xôi', 'Anh ơi, anh có nhớ chăng']),
    ('Lý cây đa', 'Dân ca Quan họ', 0, 1700000200, ['Cây đa đầu làng gió mát', 'Ai về qua đó nhớ nhau']),
    ('Trống cơm', 'Dân ca đồng bằng Bắc Bộ', 0, 1700000300, ['Tình bằng có cái trống cơm', 'Khen ai khéo vỗ nên bông']),
    ('Cò lả', 'Dân ca đồng bằng Bắc Bộ', 0, 1700000400, ['Con cò cò bay lả lả bay la', 'Bay qua qua cửa phủ']),
    ('Lý ngựa ô', 'Dân ca Nam Bộ', 0, 1700000500, ['Ngựa ô anh thắng kiệu vàng', 'Anh tra khớp bạc đưa nàng về dinh']),
    ('Qua cầu gió bay', 'Dân ca Quan họ', 0, 1700000600, ['Qua cầu gió bay nón quai thao', 'Về nhà mẹ hỏi qua cầu']),
    ('Hò kéo lưới', '', 0, 1700000700, ['Hò dô ta nào kéo lưới lên', 'Biển xanh cá bạc đầy khoang']),
    ('Mưa chiều quê', 'Văn Khánh', 0, 1700000800, ['Mưa chiều trên ngõ quê nhà', 'Bước chân về lại tuổi thơ']),
    ('Dòng sông quê', 'Văn Khánh', 0, 1700000900, ['Dòng sông quê hiền hòa', 'Chở phù sa về đồng']),
    ('Amazing Grace', 'John Newton', 1, 1700001000, ['Amazing grace, how sweet the sound', 'That saved a wretch like me']),
    ('Auld Lang Syne', 'Robert Burns', 1, 1700001100, ['Should auld acquaintance be forgot', 'And never brought to mind']),
    ('Scarborough Fair', 'Traditional', 1, 1700001200, ['Are you going to Scarborough Fair', 'Parsley, sage, rosemary and thyme']),
]


def clear(text):
    text = text.replace('đ', 'd').replace('Đ', 'D')
    return ''.join(c for c in unicodedata.normalize('NFD', text) if unicodedata.category(c) != 'Mn').lower()


def main():
    os.makedirs(os.path.join(ASSETS, 'data'), exist_ok=True)
    db_path = os.path.join(ASSETS, 'loibaihat.db')
    if os.path.exists(db_path):
        os.remove(db_path)
    db = sqlite3.connect(db_path)
    db.execute('CREATE TABLE songs (_id INTEGER PRIMARY KEY, no INTEGER, name TEXT, name_clear TEXT, author TEXT,'
               ' author_clear TEXT, shortcut TEXT, lyric_start TEXT, youtube_id TEXT, is_like INTEGER DEFAULT 0,'
               ' type INTEGER, updated_at INTEGER, last_open_at INTEGER DEFAULT 0)')
    blob = b''
    for no, (name, author, kind, updated, lines) in enumerate(SONGS, start=1):
        packed = zlib.compress(base64.b64encode('<br/>'.join(lines).encode('utf-8')))
        size = str(len(packed))
        youtube_id = str(len(size)) + str(len(blob)) + size
        blob += packed
        shortcut = ''.join(w[0] for w in clear(name).split())
        db.execute('INSERT INTO songs (_id, no, name, name_clear, author, author_clear, shortcut, lyric_start,'
                   ' youtube_id, is_like, type, updated_at, last_open_at) VALUES (?,?,?,?,?,?,?,?,?,0,?,?,0)',
                   (no, no, name, clear(name), author, clear(author), shortcut, lines[0], youtube_id, kind, updated))
    db.execute('PRAGMA user_version = 1')
    db.commit()
    db.close()
    with open(os.path.join(ASSETS, 'data', '100.tmp'), 'wb') as f:
        f.write(blob)


if __name__ == '__main__':
    main()
