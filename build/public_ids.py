#!/usr/bin/env python3
"""Writes OUT/values/public.xml: a <public> entry that pins each resource numbered in the first
commit's hand-written R files (kept in the tree, out of the compile) and defined in a RES dir.
Usage: public_ids.py OUT RES [RES ...]"""
import glob, os, re, sys
import xml.etree.ElementTree as ET

out, res_dirs = sys.argv[1], sys.argv[2:]
ids = {}
for f in glob.glob('src/main/java/**/R.java', recursive=True) + glob.glob('src/main/java/**/R.*.java', recursive=True):
    kind = None
    for line in open(f, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            kind = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(\d+);', line)
        if m and kind and kind != 'styleable':
            ids[(kind, m.group(1))] = int(m.group(2))

VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'bool': 'bool',
              'integer': 'integer', 'attr': 'attr', 'string-array': 'array', 'integer-array': 'array',
              'array': 'array', 'plurals': 'plurals', 'drawable': 'drawable', 'fraction': 'fraction'}
defined, used_ids = {}, set()
for res in res_dirs:
    for d in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        kind = d.split('-')[0]
        for f in glob.glob(os.path.join(res, d, '*')):
            if kind == 'values':
                try:
                    root = ET.parse(f).getroot()
                except ET.ParseError:
                    continue
                for e in root.iter():
                    name = e.get('name')
                    if not name or e is root:
                        continue
                    t = e.get('type') if e.tag == 'item' else VALUE_TAGS.get(e.tag)
                    if t:
                        defined[(t, name.replace('.', '_'))] = name
                continue
            name = os.path.basename(f).split('.')[0]
            defined[(kind, name)] = name
            if f.endswith('.xml'):
                used_ids.update(re.findall(r'@\+?id/(\w+)', open(f, encoding='utf-8', errors='replace').read()))

os.makedirs(os.path.join(out, 'values'), exist_ok=True)
with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as fh:
    fh.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items()):
        if kind == 'id' and name in used_ids:
            fh.write('  <item type="id" name="%s"/>\n' % name)
        elif (kind, name) not in defined:
            continue
        fh.write('  <public type="%s" name="%s" id="0x%08x"/>\n' % (kind, defined.get((kind, name), name), value))
    fh.write('</resources>\n')
