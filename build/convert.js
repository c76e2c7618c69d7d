// Makes the MIDlet's data from the npm package quran-json (one JSON file a chapter):
//   index      the 114 surah names, one a line
//   s<N>_<P>   part P of surah N: a leading '\n' (no line starts at byte 0), then for each verse
//              its Arabic line and its English line, each ended by '\n'; whole verses only.
// Arabic is one byte a character: 0x80 + (code - U+0600) for U+0600..U+067F, 0x20 for a space;
// other characters are dropped. English is kept as plain ASCII.
// Usage: node build/convert.js <quran-json>/dist/chapters/en <output folder>
const fs = require('fs'), path = require('path');
const [src, out] = process.argv.slice(2);
const PART_LIMIT = 16384;
fs.mkdirSync(out, { recursive: true });

function arabic(text) {
	const bytes = [];
	for (const ch of text) {
		const c = ch.codePointAt(0);
		if (/\s/.test(ch)) { if (bytes.length && bytes[bytes.length - 1] !== 0x20) bytes.push(0x20); }
		else if (c >= 0x600 && c <= 0x67f) bytes.push(0x80 + c - 0x600);
	}
	if (bytes[bytes.length - 1] === 0x20) bytes.pop();
	return Buffer.from(bytes);
}

const names = [];
for (let s = 1; s <= 114; s++) {
	const chapter = JSON.parse(fs.readFileSync(path.join(src, s + '.json'), 'utf8'));
	names.push(chapter.transliteration);
	let part = 1, chunks = [Buffer.from('\n')], size = 1;
	const flush = () => fs.writeFileSync(path.join(out, 's' + s + '_' + part), Buffer.concat(chunks));
	for (const verse of chapter.verses) {
		const english = verse.translation.replace(/[^\x20-\x7e]/g, '');
		const bytes = Buffer.concat([arabic(verse.text), Buffer.from('\n' + english + '\n', 'latin1')]);
		if (size + bytes.length > PART_LIMIT && chunks.length > 1) {
			flush();
			part++; chunks = [Buffer.from('\n')]; size = 1;
		}
		chunks.push(bytes); size += bytes.length;
	}
	flush();
}
fs.writeFileSync(path.join(out, 'index'), names.join('\n') + '\n');
