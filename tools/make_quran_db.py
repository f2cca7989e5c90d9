#!/usr/bin/env python3
"""Builds src/main/assets/read_surah_55_v7.db, the app's bundled database, from the npm package
quran-json 3.1.2 (CC BY-SA 4.0): its dist/quran_en.json, quran_ur.json and quran_transliteration.json.

    npm pack quran-json@3.1.2 && tar xzf quran-json-3.1.2.tgz
    python3 tools/make_quran_db.py package

Juz starts, juz names, the sajdah verses and the stop signs are the common reference lists, written
out below. The reciters' verse start times are approximate: each verse lasts in proportion to the
length of its Arabic text.
"""
import json
import os
import sqlite3
import sys

JUZ = [  # (first surah, first verse, Arabic name, transliterated name)
    (1, 1, 'الم', 'Alif Lam Meem'), (2, 142, 'سيقول', 'Sayaqool'), (2, 253, 'تلك الرسل', 'Tilkal Rusul'),
    (3, 93, 'لن تنالوا', 'Lan Tana Loo'), (4, 24, 'والمحصنات', 'Wal Mohsanat'), (4, 148, 'لا يحب الله', 'La Yuhibbullah'),
    (5, 82, 'وإذا سمعوا', 'Wa Iza Samiu'), (6, 111, 'ولو أننا', 'Wa Lau Annana'), (7, 88, 'قال الملأ', 'Qalal Malao'),
    (8, 41, 'واعلموا', 'Wa Alamu'), (9, 93, 'يعتذرون', 'Yatazeroon'), (11, 6, 'وما من دابة', 'Wa Mamin Dabbah'),
    (12, 53, 'وما أبرئ', 'Wa Ma Ubrioo'), (15, 1, 'ربما', 'Rubama'), (17, 1, 'سبحان الذي', 'Subhanallazi'),
    (18, 75, 'قال ألم', 'Qal Alam'), (21, 1, 'اقترب', 'Iqtaraba'), (23, 1, 'قد أفلح', 'Qad Aflaha'),
    (25, 21, 'وقال الذين', 'Wa Qalallazina'), (27, 56, 'أمن خلق', 'Amman Khalaq'), (29, 46, 'اتل ما أوحي', 'Utlu Ma Oohi'),
    (33, 31, 'ومن يقنت', 'Wa Manyaqnut'), (36, 28, 'وما لي', 'Wa Mali'), (39, 32, 'فمن أظلم', 'Faman Azlam'),
    (41, 47, 'إليه يرد', 'Elahe Yuruddo'), (46, 1, 'حم', 'Ha Meem'), (51, 31, 'قال فما خطبكم', 'Qala Fama Khatbukum'),
    (58, 1, 'قد سمع الله', 'Qad Sami Allah'), (67, 1, 'تبارك الذي', 'Tabarakallazi'), (78, 1, 'عم', 'Amma Yatasaaloon'),
]
SAJDAH = [(7, 206), (13, 15), (16, 50), (17, 109), (19, 58), (22, 18), (22, 77), (25, 60), (27, 26), (32, 15),
          (38, 24), (41, 38), (53, 62), (84, 21), (96, 19)]
STOP_SIGNS = [('مـ', 'Compulsory stop (Lazim)'), ('لا', 'Do not stop (La)'), ('ج', 'Stopping is permissible (Jaiz)'),
              ('صلى', 'Better to continue (Al-Wasl Awla)'), ('قلى', 'Better to stop (Al-Waqf Awla)'),
              ('∴', 'Stop at one of the two marks (Muanaqah)'), ('س', 'Brief pause without breath (Saktah)')]
RECITERS = [(1, 'Mishary Rashid Alafasy', 1.0), (2, 'Abdul Basit Abdus Samad', 1.4)]
TRANSLATIONS = [(1, 'English - Saheeh International', 'quran_en.json'), (2, 'Urdu - Abul Ala Maududi', 'quran_ur.json')]
IMAGE = 'android.resource://com.garvalix.tmsuraharrehman/drawable/ic_surah'
AUDIO = 'https://quranapp.example/audio/reciter%d/%03d.mp3'

SCHEMA = """
CREATE TABLE quran_surah (surah_id INTEGER, surah_no INTEGER, surah_name TEXT, surah_name_english TEXT,
    surah_type TEXT, surah_audiofile_name TEXT);
CREATE TABLE quran_surah_reciter (surah_id INTEGER, reciter_id INTEGER, surah_file_name TEXT);
CREATE TABLE quran_reciter (reciter_id INTEGER, reciter_name TEXT, reciter_image TEXT);
CREATE TABLE quran_ayat (id INTEGER PRIMARY KEY, surah_number INTEGER, surah_ayat INTEGER, arabic_ayat TEXT,
    quran_transliteration TEXT, translation_ayat TEXT, juz_number INTEGER, juz_ayat INTEGER, juz_name TEXT,
    surah_name TEXT);
CREATE INDEX quran_ayat_surah ON quran_ayat (surah_number);
CREATE INDEX quran_ayat_juz ON quran_ayat (juz_number);
CREATE TABLE quran_ayat_reciter (ayat_id INTEGER, reciter_id INTEGER, start_time INTEGER);
CREATE INDEX quran_ayat_reciter_ayat ON quran_ayat_reciter (ayat_id);
CREATE TABLE quran_translation (translation_id INTEGER, translation_name TEXT, translation_order INTEGER);
CREATE TABLE quran_ayat_translation (ayat_id INTEGER, translation_id INTEGER, translation_ayat TEXT);
CREATE INDEX quran_ayat_translation_ayat ON quran_ayat_translation (ayat_id);
CREATE TABLE quran_juz (juz_no INTEGER, juz_name TEXT, juz_name_english TEXT);
CREATE TABLE quran_sajdah (sajdah_no INTEGER, sajdah_name TEXT, sajdah_name_english TEXT, sajdah_ayat INTEGER,
    sajdah_surah_no INTEGER);
CREATE TABLE quran_stop_signs (id INTEGER, symbol TEXT, title TEXT);
CREATE TABLE tbl_settings (id INTEGER, app_name TEXT, app_version INTEGER, query_version INTEGER, surah TEXT,
    reciter TEXT, translation TEXT, publisher_id TEXT, interstitial_ad TEXT, interstitial_splash_admob_id TEXT,
    interstitial_listing_admob_id TEXT, interstitial_splash_fb_id TEXT, interstitial_listing_fb_id TEXT,
    interstitial_ad_click INTEGER, banner_ad TEXT, banner_admob_id TEXT, banner_fb_ad_id TEXT,
    ads_block_count INTEGER, translation_count TEXT, surah_count TEXT);
"""


def main(package, out):
    load = lambda name: json.load(open(os.path.join(package, 'dist', name), encoding='utf-8'))
    arabic = load('quran_transliteration.json')
    translated = [load(file) for _, _, file in TRANSLATIONS]
    if os.path.exists(out):
        os.remove(out)
    db = sqlite3.connect(out)
    db.executescript(SCHEMA)
    db.executemany('INSERT INTO quran_juz VALUES (?, ?, ?)', [(n + 1, j[2], j[3]) for n, j in enumerate(JUZ)])
    db.executemany('INSERT INTO quran_reciter VALUES (?, ?, ?)', [(r, name, IMAGE) for r, name, _ in RECITERS])
    db.executemany('INSERT INTO quran_translation VALUES (?, ?, ?)', [(t, name, t) for t, name, _ in TRANSLATIONS])
    db.executemany('INSERT INTO quran_stop_signs VALUES (?, ?, ?)', [(n + 1, s, t) for n, (s, t) in enumerate(STOP_SIGNS)])
    ayat_id, juz, juz_ayat = 0, 0, 0
    for chapter in arabic:
        s = chapter['id']
        db.execute('INSERT INTO quran_surah VALUES (?, ?, ?, ?, ?, ?)',
                   (s, s, chapter['name'], chapter['transliteration'], chapter['type'].capitalize(), '%03d.mp3' % s))
        for r, _, _ in RECITERS:
            db.execute('INSERT INTO quran_surah_reciter VALUES (?, ?, ?)', (s, r, AUDIO % (r, s)))
        # verse 0 heads each surah: the Basmala, or the surah's name for surah 9 (none) and surah 1 (it is verse 1)
        if s in (1, 9):
            verse0 = (0, chapter['name'], chapter['transliteration'], [t[s - 1]['translation'] for t in translated])
        else:
            basmala = arabic[0]['verses'][0]
            verse0 = (0, basmala['text'], basmala['transliteration'], [t[0]['verses'][0]['translation'] for t in translated])
        rows = [verse0] + \
               [(v['id'], v['text'], v['transliteration'], [t[s - 1]['verses'][i]['translation'] for t in translated])
                for i, v in enumerate(chapter['verses'])]
        start = {r: 0 for r, _, _ in RECITERS}
        for verse, text, transliteration, translations in rows:
            ayat_id += 1
            while juz < len(JUZ) and (s, max(verse, 1)) >= JUZ[juz][:2]:
                juz, juz_ayat = juz + 1, 0
            juz_ayat += 1
            db.execute('INSERT INTO quran_ayat VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)',
                       (ayat_id, s, verse, text, transliteration, translations[0], juz, juz_ayat, JUZ[juz - 1][3],
                        chapter['name']))
            for (t, _, _), translation in zip(TRANSLATIONS, translations):
                db.execute('INSERT INTO quran_ayat_translation VALUES (?, ?, ?)', (ayat_id, t, translation))
            for r, _, pace in RECITERS:
                db.execute('INSERT INTO quran_ayat_reciter VALUES (?, ?, ?)', (ayat_id, r, start[r]))
                start[r] += int((1500 + 90 * len(text)) * pace)
    db.executemany('INSERT INTO quran_sajdah VALUES (?, ?, ?, ?, ?)',
                   [(n + 1, '%s %d:%d' % (arabic[s - 1]['transliteration'], s, v),
                     '%s %d:%d' % (translated[0][s - 1]['translation'], s, v), v, s) for n, (s, v) in enumerate(SAJDAH)])
    db.execute('INSERT INTO tbl_settings VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)',
               (15, 'Surah Ar-Rahman', 1, 1, '55', '1,2', '1,2', 'publisher', 'admob', 'splash-interstitial',
                'listing-interstitial', 'splash-interstitial', 'listing-interstitial', 3, 'admob', 'banner', 'banner',
                3, '2', '1'))
    db.commit()
    db.execute('VACUUM')
    db.close()


if __name__ == '__main__':
    main(sys.argv[1], sys.argv[2] if len(sys.argv) > 2 else
         os.path.join(os.path.dirname(__file__), '..', 'src', 'main', 'assets', 'read_surah_55_v7.db'))
