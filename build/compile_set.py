#!/usr/bin/env python3
"""Finds the largest set of src/main/java files that compiles (with the stubs and the generated R)
and rewrites pom.xml's compiler <excludes> to leave out the rest, folded into dir/** where a whole
folder is out. Run from the project root after `mvn generate-sources`."""
import glob, os, re, subprocess, tempfile

subprocess.run(['mvn', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'], check=True)
cp = open('target/cp.txt').read().strip() + ':target/classes'
root = 'src/main/java/'
piece = re.compile(r'(/R|\.\d+)(\.\d+)?\.java$')
mine = [f for f in glob.glob(root + '**/*.java', recursive=True) if not piece.search(f)]
cur = set(mine + glob.glob('target/generated-sources/r/**/*.java', recursive=True)
          + glob.glob('stubs/src/main/java/**/*.java', recursive=True))
out_dir = tempfile.mkdtemp()
while True:
    with open('target/files.txt', 'w') as fh:
        fh.write('\n'.join(sorted(cur)))
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '1000000', '-proc:none', '-implicit:none', '-sourcepath', '',
                        '-d', out_dir, '-cp', cp, '@target/files.txt'], capture_output=True, text=True)
    bad = {os.path.relpath(m) for m in re.findall(r'^(\S+\.java):\d+: error', r.stderr, re.M)}
    print(len(cur), 'files,', len(bad), 'with errors')
    if not bad:
        break
    cur -= bad
good = {f[len(root):] for f in cur if f.startswith(root)}
allrel = {f[len(root):] for f in mine}
excludes = ['com/**/R.java', 'com/**/*.*.java']

def walk(d):
    inside = [f for f in allrel if f.startswith(d)]
    if inside and not any(f in good for f in inside):
        excludes.append(d + '**')
        return
    excludes.extend(sorted(f for f in inside if '/' not in f[len(d):] and f not in good))
    for sub in sorted({f[len(d):].split('/')[0] for f in inside if '/' in f[len(d):]}):
        walk(d + sub + '/')

walk('')
pom = open('pom.xml').read()
lines = ''.join('\n          <exclude>%s</exclude>' % e for e in excludes)
open('pom.xml', 'w').write(re.sub(r'<excludes>.*?</excludes>', '<excludes>' + lines + '\n        </excludes>', pom, flags=re.S))
print(len(excludes), 'excludes')
